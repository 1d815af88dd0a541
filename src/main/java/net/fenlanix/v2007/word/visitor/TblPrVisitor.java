/*
 * Writes a table's properties onto the given output element as CSS: width when given in DXA or
 * percent, alignment as auto margins, then borders and shading through visit.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblWidth;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STJc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

public class TblPrVisitor extends AbstractVisitor {

	/**
	 * The table's width and alignment as CSS, its borders and shading through the dispatcher.
	 */
	public void read(CTTblPr tblPr, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		CTTblWidth width = tblPr.getTblW();
		if (width != null && width.getType() == STTblWidth.DXA) {
			addStyle(elem, "width:" + pt(width.getW(), 20) + ";");
		} else if (width != null && width.getType() == STTblWidth.PCT) {
			// PCT widths count fiftieths of a percent, so 5000 gives 100% and 2525 gives 50% after
			// integer division.
			addStyle(elem, "width:" + width.getW().intValue() / 50 + "%;");
		}
		if (tblPr.isSetJc() && tblPr.getJc().getVal() == STJc.CENTER) {
			addStyle(elem, "margin-left:auto;margin-right:auto;");
		} else if (tblPr.isSetJc() && tblPr.getJc().getVal() == STJc.RIGHT) {
			// An auto left margin alone pushes the table to the right edge; any other alignment
			// adds no margin.
			addStyle(elem, "margin-left:auto;");
		}
		visit(tblPr.getTblBorders(), elem, params, dispatcher);
		visit(tblPr.getShd(), elem, params, dispatcher);
	}
}
