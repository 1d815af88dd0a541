package net.fenlanix.v2007.word;

import java.io.IOException;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.Utils;

import org.apache.ecs.MultiPartElement;
import org.apache.ecs.xhtml.body;

/**
 * Holds the page being built and writes it as page0.html, page1.html, ...
 */
public class Handler {
	private IOUnit unit;
	private body page = new body();
	private MultiPartElement lastAddedBack;
	private int count = 0;

	public Handler(IOUnit unit) {
		this.unit = unit;
	}

	public body getPage() {
		return page;
	}

	/**
	 * @return whether the page holds content not yet written
	 */
	public boolean hasContent() {
		return !page.isEmpty();
	}

	/**
	 * Writes the page and starts an empty one.
	 */
	public void writePage() throws XHTMLConversionException {
		try {
			Utils.writePage(page, unit.getStreamProvider().createDocumentFile("page" + count + ".html"));
		} catch (IOException e) {
			throw new XHTMLConversionException("Cannot write page " + count, e);
		}
		count++;
		page = new body();
		lastAddedBack = null;
	}

	/**
	 * Puts an element carried past a page break into the new page, inside the one added back
	 * before it.
	 */
	public void addBack(MultiPartElement elem) {
		(lastAddedBack == null ? page : lastAddedBack).addElementToRegistry(elem);
		lastAddedBack = elem;
	}
}
