package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.div;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBody;

public class BodyVisitor extends AbstractVisitor {

	/**
	 * A div with the paragraphs, tables, content controls and the section's page layout. The
	 * layout is read first as well, so that the divs carried past page breaks keep it.
	 */
	public void read(CTBody body, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		start(new div(), elem);
		visit(body.getSectPr(), elem, params, dispatcher);
		visitChildren(body, elem, params, dispatcher);
	}
}
