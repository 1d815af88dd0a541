/*
 * Hands out output streams for a conversion. Every kind of file is opened the same way, as a
 * FileOutputStream under baseDir, and its own name is returned as the URI.
 */
package net.fenlanix.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.Stream;
import net.fenlanix.io.StreamProvider;

/**
 * Writes every file into one folder; pages link the files by their names.
 */
public class FileStreamProvider implements StreamProvider {

	/**
	 * Must be set before any create call. While it is null, new File(null, name) resolves the name
	 * against the working directory.
	 */
	private String baseDir;

	public void setBaseDir(String baseDir) {
		this.baseDir = baseDir;
	}

	public Stream createFile(String name) throws XHTMLConversionException {
		try {
			// Any existing file of that name is overwritten. An IOException, such as a missing
			// folder, is wrapped with the name.
			return new Stream(new FileOutputStream(new File(baseDir, name)), name);
		} catch (IOException e) {
			throw new XHTMLConversionException("Cannot create " + name, e);
		}
	}

	/**
	 * Pages and previews share createFile, so they land in the same folder as images and use the
	 * same naming.
	 */
	public Stream createDocumentFile(String name) throws XHTMLConversionException {
		return createFile(name);
	}

	public Stream createPreviewFile(String name) throws XHTMLConversionException {
		return createFile(name);
	}
}
