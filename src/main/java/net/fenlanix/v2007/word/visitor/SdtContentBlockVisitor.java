/*
 * Visits each child of a content control's content, its paragraphs and tables, into the enclosing
 * element, so the control leaves no wrapper in the output.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtContentBlock;

public class SdtContentBlockVisitor extends AbstractVisitor {

	/**
	 * The paragraphs and tables of a content control in place.
	 */
	public void read(CTSdtContentBlock content, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		visitChildren(content, elem, params, dispatcher);
	}
}
