/*
 * Converts a Word 97-2003 file to HTML in one step. transformDocument parses the input stream into
 * an HWPFDocument, keeps it and the unit in fields, and returns this object as its own iterator.
 * writeNextContent runs the POI converter, which calls savePicture back for each picture so the
 * image files are written through the same unit, then serializes the resulting DOM to page0.html.
 * The document field doubles as the iterator's state: clearing it ends iteration.
 */
package net.fenlanix.v2003.word;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import net.fenlanix.common.IContentIterator;
import net.fenlanix.common.IConversionJob;
import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.ConversionObservable;
import net.fenlanix.util.FileUtilities;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.PictureType;

/**
 * The Word 97-2003 job: the whole document as page0.html, its pictures as files beside it.
 */
public class DocumentTransformerImpl extends ConversionObservable implements IConversionJob,
		IContentIterator, PicturesManager {
	private IOUnit unit;
	private HWPFDocument document;

	public IContentIterator transformDocument(IOUnit unit, float dpi, boolean createPreviewImage)
			throws XHTMLConversionException {
		// Sent before parsing, so observers hear of the start even when the file cannot be read.
		doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));
		this.unit = unit;
		try {
			document = new HWPFDocument(unit.getInFileStream());
		} catch (Exception e) {
			throw new XHTMLConversionException("Cannot read the document", e);
		}
		return this;
	}

	public boolean hasNext() {
		return document != null;
	}

	public void writeNextContent() throws XHTMLConversionException {
		try {
			WordToHtmlConverter converter = new WordToHtmlConverter(DocumentBuilderFactory
					.newInstance().newDocumentBuilder().newDocument());
			// savePicture reads unit, so transformDocument must have run first.
			converter.setPicturesManager(this);
			converter.processDocument(document);
			OutputStream os = unit.getStreamProvider().createDocumentFile("page0.html").getStream();
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.METHOD, "html");
			transformer.transform(new DOMSource(converter.getDocument()), new StreamResult(os));
			os.close();
		} catch (XHTMLConversionException e) {
			// Rethrown as is so it is not wrapped a second time below.
			throw e;
		} catch (Exception e) {
			throw new XHTMLConversionException("Cannot convert the document", e);
		} finally {
			// Cleared on success and failure alike, so hasNext turns false and one
			// transformDocument yields at most one page.
			document = null;
		}
		doNotify(UpdateMessages.createUpdateMessage("Finished transforming Document To XHTML"));
	}

	/**
	 * Writes a picture of the document as a file.
	 *
	 * @return its URI, or its name when the stream has none
	 */
	public String savePicture(byte[] content, PictureType pictureType, String suggestedName,
			float widthInches, float heightInches) {
		try {
			// The returned string is what the converter puts in the picture's img source.
			return FileUtilities.addFile(suggestedName, new ByteArrayInputStream(content), unit);
		} catch (Exception e) {
			e.printStackTrace();
			return suggestedName;
		}
	}

	public void releaseData() {
		document = null;
	}
}
