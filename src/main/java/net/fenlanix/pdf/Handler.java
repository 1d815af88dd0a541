/*
 * Renders every page of a PDF as a PNG image and writes an XHTML page that shows it. The class is
 * both the job and the iterator it returns: transformDocument loads the file and returns this,
 * then the caller alternates hasNext and writeNextContent, which share count as the index of the
 * next page, and finishes with releaseData. Files go through the unit's stream provider, and
 * progress goes to the observers.
 */
package net.fenlanix.pdf;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.OutputStream;

import net.fenlanix.common.IContentIterator;
import net.fenlanix.common.IConversionJob;
import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.ConversionObservable;
import net.fenlanix.util.FileUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.util.ImageIOUtil;

/**
 * Responsible for rendering the pages of PDF files as PNG images and
 * writing an html page that displays each of them.
 *
 */

public class Handler extends ConversionObservable implements
		IContentIterator, IConversionJob {
	private IOUnit unit;
	private PackageReader reader;
	private int count = 0;
	private PDDocument pdfFile;
	/**
	 * Limits the job to one preview image, taken from the first page whose image and preview are
	 * both written without error.
	 */
	private boolean previewDrawn;
	private float dpi;
	private boolean createPreviewImage;

	public IContentIterator transformDocument(IOUnit unit, float dpi, boolean createPreviewImage) throws XHTMLConversionException {
		this.dpi = dpi;
		this.createPreviewImage = createPreviewImage;
		doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));
		this.unit = unit;
		reader = new PackageReader(unit);
		doNotify(UpdateMessages
				.createUpdateMessage("Starting transforming Document To XHTML"));
		// process must run before getPDFFile; if no file comes back, hasNext is false at once and
		// no page is written.
		reader.process();
		pdfFile = reader.getPDFFile();
		// A failed decryption is printed with the title, and the job goes on with the file as
		// loaded.
		if (pdfFile != null && pdfFile.isEncrypted()) {
			try {
				pdfFile.decrypt("");
			} catch (Exception e) {
				System.out
						.println("Decryption failed for the pdf file : "
								+ pdfFile.getDocumentInformation().getTitle());
				e.printStackTrace();
			}
		}

		return this;
	}

	private String drawAPage(PDPage page, int count) throws Exception {
		// For count 3 the files are page3.png and page3.html; the page links the image by the
		// provider's URI, or else by the bare name.
		String name = "page" + count + "." + "png";
		net.fenlanix.io.Stream picstream = unit.getStreamProvider()
				.createFile(name);
		String pictName = picstream.getUri() != null ? picstream.getUri()
				: name;
		OutputStream os = picstream.getStream();
		try {
			// dpi is truncated, so 96.7 renders at 96; the finally closes the image stream even
			// when rendering fails.
			BufferedImage image = page.convertToImage(BufferedImage.TYPE_USHORT_565_RGB, (int) dpi);
			ImageIOUtil.writeImage(image, "png", os);
		} finally {
			os.close();
		}

		String htmlString = pre + pictName + post;
		net.fenlanix.io.Stream stream = unit.getStreamProvider()
				.createDocumentFile("page" + count + "." + "html");
		stream.getStream().write(htmlString.getBytes());
		stream.getStream().close();
		return stream.getUri();
	}

	private void drawPreviewPage(PDPage page) throws Exception {
		net.fenlanix.io.Stream previewStream = unit.getStreamProvider()
				.createPreviewFile("preview.jpg");
		OutputStream os = previewStream.getStream();
		BufferedImage image = page.convertToImage();
		ImageIOUtil.writeImage(image, "jpg", os);
		os.close();
	}

	/**
	 *
	 * @see net.fenlanix.common.IContentIterator#releaseData()
	 */
	@Override
	public void releaseData() {
		if (reader != null)
			reader.releaseData();
	}

	/**
	 * @see net.fenlanix.common.IContentIterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		if (pdfFile == null) {
			return false;
		}
		boolean b = count < pdfFile.getNumberOfPages();
		// The finished message goes out on every call that returns false, so asking twice after
		// the last page sends it twice.
		if (!b) {
			doNotify(UpdateMessages
					.createUpdateMessage("Finished transforming Document To XHTML"));
		}

		return b;
	}

	/**
	 * @see net.fenlanix.common.IContentIterator#writeNextContent()
	 */
	@Override
	public void writeNextContent() throws XHTMLConversionException {
		PDPage page = null;
		try {
			// Any failure to fetch the page, including an index past the end, leaves page null and
			// takes the blank branch.
			page = (PDPage) pdfFile.getDocumentCatalog().getAllPages().get(count);
		} catch (Exception e1) {
			// ignore it..blank page will be added
		}

		String url = null;
		if (page != null) {
			try {
				url = drawAPage(page, count);
				if (createPreviewImage && !previewDrawn) {
					drawPreviewPage(page);
					previewDrawn = true;
				}
			} catch (Exception e) {
				// Errors are only printed; count still advances below, so a bad page never stalls
				// the iteration.
				e.printStackTrace();
			}
		} else {
			InputStream is = Thread.currentThread().getContextClassLoader()
					.getResourceAsStream("blank/blank.png");
			try {
				url = FileUtilities.addFile("blank.png", is, unit);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		count++;
		doNotify(UpdateMessages
				.createUpdateMessage("Finished transforming Page To XHTML"));
	}

	/**
	 * pre and post wrap the image reference in a 720pt by 540pt box.
	 */
	private static final String pre = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<html xmlns='http://www.w3.org/1999/xhtml'><head><title></title></head>"
			+ "<body><div style='width:720pt;height:540pt;'><img style='z-index:10;' src='";
	private static final String post = "'/></div></body></html>";
}
