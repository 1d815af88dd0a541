package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.p;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTP;

public class PVisitor extends AbstractVisitor {

	/**
	 * A p with the properties, runs, hyperlinks and smart tags; an empty paragraph keeps its line.
	 */
	public void read(CTP paragraph, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		start(new p(), elem);
		visitChildren(paragraph, elem, params, dispatcher);
		XmlCursor cursor = paragraph.newCursor();
		if (cursor.getTextValue().length() == 0) {
			element.addElementToRegistry("&#160;");
		}
		cursor.dispose();
	}
}
