/*
 * Opens a td under the given element and sets its colspan, DXA width and shared cell-border CSS.
 * It then passes the shading to visit and visits the cell's content.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTc;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTcPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTblWidth;

public class TcVisitor extends AbstractVisitor {

	/**
	 * A td with the grid span as colspan, its width, shading and the table's cell borders, then its
	 * paragraphs and tables.
	 */
	public void read(CTTc cell, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		start(new td(), elem);
		CTTcPr tcPr = cell.getTcPr();
		// A grid span of 2 becomes colspan='2', as the docx test checks; without a grid span no
		// colspan is set.
		if (tcPr != null && tcPr.isSetGridSpan()) {
			((td) element).setColSpan(tcPr.getGridSpan().getVal().intValue());
		}
		if (tcPr != null && tcPr.isSetTcW() && tcPr.getTcW().getType() == STTblWidth.DXA) {
			addStyle(element, "width:" + pt(tcPr.getTcW().getW(), 20) + ";");
		}
		// CELL_BORDERS holds a CSS string. TblVisitor removes it while a nested table is read, so
		// inner cells do not take the outer table's borders from it.
		if (params.get("CELL_BORDERS") != null) {
			addStyle(element, (String) params.get("CELL_BORDERS"));
		}
		if (tcPr != null) {
			visit(tcPr.getShd(), elem, params, dispatcher);
		}
		visitChildren(cell, elem, params, dispatcher);
	}
}
