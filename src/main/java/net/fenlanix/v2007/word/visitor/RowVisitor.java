/*
 * Produces a tr for a table row, takes the first trHeight value as the CSS height, and visits the
 * row's cells.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.tr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRow;

public class RowVisitor extends AbstractVisitor {

	/**
	 * A tr with its height and cells.
	 */
	public void read(CTRow row, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		start(new tr(), elem);
		// Only the first trHeight entry is read, and its hRule is not looked at, so exact and
		// at-least heights give the same style.
		if (row.isSetTrPr() && row.getTrPr().sizeOfTrHeightArray() > 0) {
			// The height is added to the inherited element field rather than to elem.
			addStyle(element, "height:" + pt(row.getTrPr().getTrHeightArray(0).getVal(), 20) + ";");
		}
		visitChildren(row, elem, params, dispatcher);
	}
}
