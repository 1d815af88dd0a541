package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.div;

import schemasMicrosoftComVml.CTShape;

public class ShapeVisitor extends AbstractVisitor {

	/**
	 * A div with the width and height of the shape's style, holding its image data and text box.
	 */
	public void read(CTShape shape, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		div box = new div();
		if (shape.isSetStyle()) {
			for (String declaration : shape.getStyle().split(";")) {
				if (declaration.startsWith("width:") || declaration.startsWith("height:")) {
					addStyle(box, declaration + ";");
				}
			}
		}
		elem.addElementToRegistry(box);
		visitChildren(shape, box, params, dispatcher);
	}
}
