/*
 * Turns a run's formatting into CSS declarations on elem, treating each property on its own; color
 * and shading are passed to their own visitors.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STUnderline;

public class RprVisitor extends AbstractVisitor {

	/**
	 * Bold, italic, underline, strike, size, font, superscript or subscript and highlight as CSS;
	 * color and shading through the dispatcher.
	 */
	public void read(CTRPr rPr, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		if (isOn(rPr.getB())) {
			addStyle(elem, "font-weight:bold;");
		}
		if (isOn(rPr.getI())) {
			addStyle(elem, "font-style:italic;");
		}
		// Any underline style other than none, for example double or wave, becomes a plain
		// underline.
		if (rPr.isSetU() && rPr.getU().getVal() != STUnderline.NONE) {
			addStyle(elem, "text-decoration:underline;");
		}
		// Single and double strike both give line-through; if underline is also set, two
		// text-decoration declarations are appended one after the other.
		if (isOn(rPr.getStrike()) || isOn(rPr.getDstrike())) {
			addStyle(elem, "text-decoration:line-through;");
		}
		if (rPr.isSetSz()) {
			addStyle(elem, "font-size:" + pt(rPr.getSz().getVal(), 2) + ";");
		}
		if (rPr.isSetRFonts() && rPr.getRFonts().isSetAscii()) {
			// Only the ASCII font is used; the other font slots in rFonts are not read.
			addStyle(elem, "font-family:'" + rPr.getRFonts().getAscii() + "';");
		}
		if (rPr.isSetVertAlign()) {
			// Removing script turns superscript into super and subscript into sub, and baseline
			// stays baseline.
			addStyle(elem, "vertical-align:"
					+ rPr.getVertAlign().getVal().toString().replace("script", "") + ";");
		}
		if (rPr.isSetHighlight() && rPr.getHighlight().getVal() != STHighlightColor.NONE) {
			// The highlight's name, such as yellow, is used directly as the CSS color.
			addStyle(elem, "background-color:" + rPr.getHighlight().getVal() + ";");
		}
		visit(rPr.getColor(), elem, params, dispatcher);
		visit(rPr.getShd(), elem, params, dispatcher);
	}
}
