package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTParaRPr;

public class ParaRPrVisitor extends AbstractVisitor {

	/**
	 * The size of the paragraph mark, which sets the height of an empty paragraph.
	 */
	public void read(CTParaRPr rPr, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		if (rPr.isSetSz()) {
			addStyle(elem, "font-size:" + pt(rPr.getSz().getVal(), 2) + ";");
		}
	}
}
