/*
 * Applies a paragraph's properties to its element. For a numbered paragraph the level definition
 * is visited first, so the list label is added to elem at this point. Alignment and indentation
 * then become CSS, and spacing, shading, borders and the mark's run properties are dispatched. The
 * XWPFDocument must be in params under its class name to reach the numbering part.
 */
package net.fenlanix.v2007.word.visitor;

import java.math.BigInteger;
import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTInd;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPr;

public class PPrVisitor extends AbstractVisitor {

	/**
	 * The list label of the paragraph's numbering level, alignment and indentation as CSS,
	 * then spacing, shading, borders and the mark's run properties through the dispatcher.
	 */
	public void read(CTPPr pPr, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		XWPFNumbering numbering = ((XWPFDocument) params.get(XWPFDocument.class.getName()))
				.getNumbering();
		CTNumPr numPr = pPr.getNumPr();
		if (numbering != null && numPr != null && numPr.isSetNumId()) {
			// The numId names a num entry, which in turn names the abstract list that holds the
			// levels; either lookup can come back empty, leaving list null.
			BigInteger abstractNumId = numbering.getAbstractNumID(numPr.getNumId().getVal());
			XWPFAbstractNum list = abstractNumId == null ? null : numbering.getAbstractNum(abstractNumId);
			// A missing ilvl means level 0, and a level past the list's defined levels, for
			// example 5 in a list of 3, is skipped.
			int level = numPr.isSetIlvl() ? numPr.getIlvl().getVal().intValue() : 0;
			if (list != null && level < list.getAbstractNum().sizeOfLvlArray()) {
				visit(list.getAbstractNum().getLvlArray(level), elem, params, dispatcher);
			}
		}
		if (pPr.isSetJc()) {
			String jc = pPr.getJc().getVal().toString();
			// The OOXML value both maps to justify, and any other value is used under its own
			// name, so center gives text-align:center.
			addStyle(elem, "text-align:" + ("both".equals(jc) ? "justify" : jc) + ";");
		}
		CTInd ind = pPr.getInd();
		if (ind != null) {
			if (ind.isSetLeft()) {
				addStyle(elem, "margin-left:" + pt(ind.getLeft(), 20) + ";");
			}
			if (ind.isSetRight()) {
				addStyle(elem, "margin-right:" + pt(ind.getRight(), 20) + ";");
			}
			// First-line and hanging indents exclude each other here; a hanging indent becomes a
			// negative text-indent that pulls the first line to the left of margin-left.
			if (ind.isSetFirstLine()) {
				addStyle(elem, "text-indent:" + pt(ind.getFirstLine(), 20) + ";");
			} else if (ind.isSetHanging()) {
				addStyle(elem, "text-indent:-" + pt(ind.getHanging(), 20) + ";");
			}
		}
		visit(pPr.getSpacing(), elem, params, dispatcher);
		visit(pPr.getShd(), elem, params, dispatcher);
		visit(pPr.getPBdr(), elem, params, dispatcher);
		visit(pPr.getRPr(), elem, params, dispatcher);
	}
}
