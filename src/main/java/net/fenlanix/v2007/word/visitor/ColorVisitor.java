/*
 * Turns a run's color element into a CSS color declaration on the given element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTColor;

public class ColorVisitor extends AbstractVisitor {

	/**
	 * The text color, unless auto.
	 */
	public void read(CTColor color, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		// The raw lexical hex value is used as is, so FF0000 becomes color:#FF0000; and the
		// literal auto adds nothing, leaving the inherited color.
		String value = color.xgetVal().getStringValue();
		if (!"auto".equals(value)) {
			addStyle(elem, "color:#" + value + ";");
		}
	}
}
