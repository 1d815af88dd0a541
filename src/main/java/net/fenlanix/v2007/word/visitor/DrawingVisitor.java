/*
 * Visits a w:drawing's child elements into the same element, adding no wrapper of its own, so each
 * inline or anchored graphic produces its own output there.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDrawing;

public class DrawingVisitor extends AbstractVisitor {

	/**
	 * The drawing's inline and anchored graphics.
	 */
	public void read(CTDrawing drawing, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		visitChildren(drawing, elem, params, dispatcher);
	}
}
