/*
 * Converts a run by walking its child elements in document order with an XmlCursor. Text, tabs and
 * line breaks are written directly, and every other child, including the run properties, goes to
 * the dispatcher.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.filter.CharacterFilter;
import org.apache.ecs.xhtml.br;
import org.apache.ecs.xhtml.span;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STBrType;

public class RVisitor extends AbstractVisitor {

	/**
	 * A span with the run's properties, text, tabs and breaks; a page break pauses the
	 * conversion until the page is written. Symbols, drawings, pictures and objects go to the
	 * dispatcher.
	 */
	public void read(CTR run, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		start(new span(), elem);
		XmlCursor cursor = run.newCursor();
		// Walking the children in order keeps text, breaks and embedded objects in their original
		// sequence.
		for (boolean found = cursor.toFirstChild(); found; found = cursor.toNextSibling()) {
			String name = cursor.getName().getLocalPart();
			if (name.equals("t")) {
				// The text goes through CharacterFilter so that markup characters in it are
				// escaped before it is registered.
				element.addElementToRegistry(new CharacterFilter().process(cursor.getTextValue()));
			} else if (name.equals("tab")) {
				// HTML has no tab stops, so a tab is approximated by four non-breaking spaces.
				element.addElementToRegistry("&#160;&#160;&#160;&#160;");
			} else if (name.equals("br")
					&& ((CTBr) cursor.getObject()).getType() == STBrType.PAGE) {
				// A page break adds no br; every other br type, such as a column or text-wrapping
				// break, falls through to the next branch.
				dispatcher.stopProcessing();
			} else if (name.equals("br") || name.equals("cr")) {
				element.addElementToRegistry(new br());
			} else {
				// Text goes into the element field, while the other children are visited into
				// elem.
				visit(cursor.getObject(), elem, params, dispatcher);
			}
		}
		cursor.dispose();
	}
}
