/*
 * Builds an a element for a w:hyperlink and places the hyperlink's runs inside it. External
 * targets are resolved through the XWPFDocument stored in params under its class name.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.a;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHyperlink;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHyperlink;

public class HyperlinkVisitor extends AbstractVisitor {

	/**
	 * An a to the relationship's target or to the anchor, with the runs inside.
	 */
	public void read(CTHyperlink hyperlink, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		a link = new a();
		// An r:id that the document cannot resolve gives null here, which falls through to the
		// anchor case.
		XWPFHyperlink target = hyperlink.isSetId() ? ((XWPFDocument) params.get(XWPFDocument.class
				.getName())).getHyperlinkByID(hyperlink.getId()) : null;
		if (target != null) {
			link.setHref(target.getURL());
		} else if (hyperlink.isSetAnchor()) {
			// A bookmark anchor such as _Toc1 becomes href #_Toc1; with neither a resolvable id
			// nor an anchor, the a has no href.
			link.setHref("#" + hyperlink.getAnchor());
		}
		elem.addElementToRegistry(link);
		// The runs are visited into the link, not into elem.
		visitChildren(hyperlink, link, params, dispatcher);
	}
}
