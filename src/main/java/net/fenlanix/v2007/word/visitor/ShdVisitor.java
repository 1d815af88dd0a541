/*
 * Turns a shading fill into a CSS background color on the given element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTShd;

public class ShdVisitor extends AbstractVisitor {

	/**
	 * The background color, unless auto.
	 */
	public void read(CTShd shd, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		// The fill's raw hex value is used, so D9D9D9 gives background-color:#D9D9D9; an unset
		// fill or auto adds nothing, and the pattern and its color are not read.
		if (shd.isSetFill() && !"auto".equals(shd.xgetFill().getStringValue())) {
			addStyle(elem, "background-color:#" + shd.xgetFill().getStringValue() + ";");
		}
	}
}
