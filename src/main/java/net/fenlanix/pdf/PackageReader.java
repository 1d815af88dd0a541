package net.fenlanix.pdf;

import java.io.IOException;

import net.fenlanix.io.IOUnit;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * <p>
 * An unmarshaller for PDF packages.
 *
 */
public class PackageReader {

	private IOUnit unit = null;

	private int height;

	private int width;

	private PDDocument pdffile = null;

	/**
	 * Create a new PackageReader.
	 *
	 * @param source
	 *            the document source
	 */
	public PackageReader(IOUnit source) {
		this.unit = source;
	}

	/**
	 * Closes the loaded PDF document.
	 */
	public void releaseData() {
		if (pdffile != null) {
			try {
				pdffile.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @param height
	 */
	public void setPageHeight(int height) {
		this.height = height;
	}

	/**
	 * 
	 * @param width
	 */
	public void setPageWidth(int width) {
		this.width = width;
	}

	public int getPageHeight() {
		return this.height;
	}

	public int getPageWidth() {
		return this.width;
	}

	/**
	 * Get a reference to the PDF document being read.
	 * 
	 * @return the document source
	 */
	public IOUnit getDocumentSource() {
		return unit;
	}

	/**
	 * Provides access to the loaded PDF document.
	 * 
	 * @return the PDF document, or null if it could not be loaded
	 */
	public PDDocument getPDFFile() {
		return pdffile;
	}

	/**
	 * Loads the PDF from the unit's input stream. On IOException the error is only printed and
	 * pdffile stays null, which Handler treats as a document with no pages.
	 */
	public void process()  {
		try {
			pdffile = PDDocument.load(unit.getInFileStream());
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
