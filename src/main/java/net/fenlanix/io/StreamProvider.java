package net.fenlanix.io;

import net.fenlanix.exception.XHTMLConversionException;

/**
 * Decides where each file of a conversion goes.
 */
public interface StreamProvider {

	/**
	 * A file that a page shows or links, such as an image.
	 */
	Stream createFile(String name) throws XHTMLConversionException;

	/**
	 * A page of the converted document.
	 */
	Stream createDocumentFile(String name) throws XHTMLConversionException;

	/**
	 * The preview of the document.
	 */
	Stream createPreviewFile(String name) throws XHTMLConversionException;
}
