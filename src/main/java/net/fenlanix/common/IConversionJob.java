package net.fenlanix.common;

import java.util.Observer;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

/**
 * Converts one document into XHTML pages, written through the unit's stream provider.
 */
public interface IConversionJob {

	/**
	 * The observer receives the job's progress messages.
	 */
	void addObserver(Observer o);

	IContentIterator transformDocument(IOUnit unit, float dpi, boolean createPreviewImage)
			throws XHTMLConversionException;
}
