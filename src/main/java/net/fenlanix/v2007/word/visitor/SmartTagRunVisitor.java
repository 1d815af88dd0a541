/*
 * Unwraps a smart tag: its child runs are visited into the enclosing element, so the tagged text
 * keeps its place and the tag adds no markup.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSmartTagRun;

public class SmartTagRunVisitor extends AbstractVisitor {

	/**
	 * The smart tag's runs in place.
	 */
	public void read(CTSmartTagRun smartTag, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		visitChildren(smartTag, elem, params, dispatcher);
	}
}
