/*
 * Converts paragraph spacing into CSS margins and line-height on the given element.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSpacing;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLineSpacingRule;

public class SpacingVisitor extends AbstractVisitor {

	/**
	 * Space before and after, and the line height: in 240ths of a line when auto, else in twips.
	 */
	public void read(CTSpacing spacing, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		// Only the plain before and after values are read; the line-based and automatic variants
		// are not.
		if (spacing.isSetBefore()) {
			addStyle(elem, "margin-top:" + pt(spacing.getBefore(), 20) + ";");
		}
		if (spacing.isSetAfter()) {
			addStyle(elem, "margin-bottom:" + pt(spacing.getAfter(), 20) + ";");
		}
		if (spacing.isSetLine()) {
			// With auto or no lineRule the value is a unitless multiple, so 360 / 240 gives
			// line-height:1.5; any other rule passes the value to pt, the same as the margins.
			addStyle(elem, "line-height:" + (spacing.getLineRule() == null
					|| spacing.getLineRule() == STLineSpacingRule.AUTO ? String.valueOf(spacing
					.getLine().floatValue() / 240) : pt(spacing.getLine(), 20)) + ";");
		}
	}
}
