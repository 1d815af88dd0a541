package net.fenlanix.common;

import java.io.File;

/**
 * Chooses the conversion job by the file's extension.
 */
public class ConversionJobfactory {

	/**
	 * @return a new job for .pdf, .xls, .doc and .docx files, or null when no job fits the file
	 */
	public static IConversionJob getTransformer(File file) {
		String name = file.getName().toLowerCase();
		if (name.endsWith(".pdf")) {
			return new net.fenlanix.pdf.Handler();
		} else if (name.endsWith(".xls")) {
			return new net.fenlanix.v2003.excel.DocumentTransformerImpl();
		} else if (name.endsWith(".doc")) {
			return new net.fenlanix.v2003.word.DocumentTransformerImpl();
		} else if (name.endsWith(".docx")) {
			return new net.fenlanix.v2007.word.DocumentTransformerImpl();
		}
		return null;
	}
}
