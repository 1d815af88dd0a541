package net.fenlanix.common;

import net.fenlanix.exception.XHTMLConversionException;

/**
 * Hands out the converted content one page at a time.
 */
public interface IContentIterable {

	boolean hasNext();

	/**
	 * Writes the next page through the unit's stream provider.
	 */
	void writeNextContent() throws XHTMLConversionException;
}
