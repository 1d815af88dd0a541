/*
 * Writes a w:sym as a numeric character reference built from its hex char value, in a span that
 * carries the symbol's font.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.span;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSym;

public class SymVisitor extends AbstractVisitor {

	/**
	 * The symbol's character in its font.
	 */
	public void read(CTSym sym, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		// The char value is placed verbatim after &#x, so F0B7 gives &#xF0B7;, and its glyph
		// depends on the font named below.
		span symbol = new span("&#x" + sym.xgetChar().getStringValue() + ";");
		// Without a font attribute the span has no style and inherits the surrounding font.
		if (sym.isSetFont()) {
			symbol.setStyle("font-family:'" + sym.getFont() + "';");
		}
		elem.addElementToRegistry(symbol);
	}
}
