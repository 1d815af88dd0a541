/*
 * Visits the block content of a header or footer part straight into the given element without a
 * wrapper; DocumentVisitor decides which element that is.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHdrFtr;

public class HdrFtrVisitor extends AbstractVisitor {

	/**
	 * The paragraphs and tables of a header or footer.
	 */
	public void read(CTHdrFtr hdrFtr, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		visitChildren(hdrFtr, elem, params, dispatcher);
	}
}
