/*
 * Derives the page layout from a section's page size and margins and writes it as the style of the
 * element passed in.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.ElementAttributes;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageMar;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;

public class SectPrVisitor extends AbstractVisitor {

	/**
	 * The page's text width and margins as the style of the body's div.
	 */
	public void read(CTSectPr sectPr, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		CTPageSz size = sectPr.getPgSz();
		CTPageMar margin = sectPr.getPgMar();
		// Without pgSz or pgMar the style is left alone. The width is the page width less the left
		// and right margins, so 12240 minus 1440 twice gives 9360, and the padding lists top,
		// right, bottom and left in CSS order. setStyle replaces any earlier style, and elem must
		// be an ElementAttributes for the cast.
		if (size != null && margin != null) {
			((ElementAttributes) elem).setStyle("width:"
					+ pt(size.getW().subtract(margin.getLeft()).subtract(margin.getRight()), 20)
					+ ";padding:" + pt(margin.getTop(), 20) + " " + pt(margin.getRight(), 20) + " "
					+ pt(margin.getBottom(), 20) + " " + pt(margin.getLeft(), 20) + ";");
		}
	}
}
