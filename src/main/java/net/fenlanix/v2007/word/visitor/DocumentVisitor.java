/*
 * Converts the whole document in three steps: the default header's content goes into elem, then
 * the body, then the default footer. The XWPFDocument and the Handler are both taken from params
 * under their class names, so they must be put there before this visitor runs.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.Handler;

import org.apache.ecs.Element;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDocument1;

public class DocumentVisitor extends AbstractVisitor {

	/**
	 * The body, with the default header before it and the default footer after it on the last page.
	 */
	public void read(CTDocument1 document, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		XWPFHeaderFooterPolicy policy = ((XWPFDocument) params.get(XWPFDocument.class.getName()))
				.getHeaderFooterPolicy();
		// With no header/footer policy or no default header, the output starts straight with the
		// body.
		if (policy != null && policy.getDefaultHeader() != null) {
			visit(policy.getDefaultHeader()._getHdrFtr(), elem, params, dispatcher);
		}
		visit(document.getBody(), elem, params, dispatcher);
		if (policy != null && policy.getDefaultFooter() != null) {
			// The footer goes into the element returned by the Handler's getPage rather than into
			// elem.
			visit(policy.getDefaultFooter()._getHdrFtr(),
					((Handler) params.get(Handler.class.getName())).getPage(), params, dispatcher);
		}
	}
}
