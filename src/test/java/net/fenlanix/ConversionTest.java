/*
 * Runs the converters end to end on documents from the test resources and checks the files they
 * write. Most tests use run, which copies one document into a fresh temporary folder, calls the
 * program's main on it and reads results from its test/0 subfolder. Others use convert, which
 * drives the library directly and drains the returned iterator. Checks cover page counts, exact
 * HTML fragments, images and other written files.
 */
package net.fenlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import net.fenlanix.common.ConversionJobfactory;
import net.fenlanix.common.IContentIterator;
import net.fenlanix.io.IOUnit;
import net.fenlanix.pdf.PackageReader;
import net.fenlanix.test.IntegrationTest;
import net.fenlanix.util.FileStreamProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs each job on the documents in src/test/resources and reads what it wrote.
 */
public class ConversionTest {

	/**
	 * Gives every test fresh folders that JUnit deletes afterwards, so one test's outputs never
	 * meet another's.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Runs the program on a folder holding the named test document; returns its output folder.
	 */
	private File run(String name) throws IOException {
		File dir = folder.newFolder();
		Files.copy(getClass().getResourceAsStream("/" + name), new File(dir, name).toPath());
		IntegrationTest.main(new String[] { dir.getPath() });
		return new File(dir, "test/0");
	}

	/**
	 * Converts the named test document through the library call with the preview flag, asking
	 * for the pages only after waitMillis.
	 */
	private File convert(String name, long waitMillis) throws Exception {
		File dir = folder.newFolder();
		IOUnit unit = new IOUnit(getClass().getResourceAsStream("/" + name));
		FileStreamProvider provider = new FileStreamProvider();
		provider.setBaseDir(dir.getPath());
		unit.setStreamProvider(provider);
		IContentIterator iter = ConversionJobfactory.getTransformer(new File(name))
				.transformDocument(unit, 72, true);
		// Sleeping before the first hasNext lets the conversion run ahead of the reader; a wait of
		// 0 asks at once.
		Thread.sleep(waitMillis);
		// Writes output until hasNext is false, so the folder is returned only after the iterator
		// is drained.
		while (iter.hasNext()) {
			iter.writeNextContent();
		}
		return dir;
	}

	private static String read(File dir, String name) throws IOException {
		return new String(Files.readAllBytes(new File(dir, name).toPath()), "UTF-8");
	}

	private static int pageCount(File dir) {
		// Counts only names of the form page*.html, so images, the index document.html and
		// previews are left out.
		return dir.list((d, name) -> name.startsWith("page") && name.endsWith(".html")).length;
	}

	@Test
	public void pdfPagesAreImagesShownByPages() throws Exception {
		File out = run("two-pages.pdf");
		assertEquals(2, pageCount(out));
		for (int i = 0; i < 2; i++) {
			assertEquals(1700, ImageIO.read(new File(out, "page" + i + ".png")).getWidth());
			assertTrue(read(out, "page" + i + ".html").contains("src='page" + i + ".png'"));
			// Parsing each page as XML fails the test if its HTML is not well-formed.
			DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(out, "page" + i + ".html"));
		}
		// A second reader checks that releaseData drops the PDF document it loaded in process.
		PackageReader reader = new PackageReader(
				new IOUnit(getClass().getResourceAsStream("/two-pages.pdf")));
		reader.process();
		reader.releaseData();
		assertNull("closed", reader.getPDFFile().getDocument());
	}

	@Test
	public void excelSheetsBecomeTables() throws IOException {
		File out = run("sheets.xls");
		String sheet = read(out, "page0.html");
		assertTrue(sheet.contains("<td colspan='2' rowspan='2'>merged</td>"));
		assertTrue(sheet.contains("t40 &#60;&#38;&#62;") && sheet.contains(">41.5<"));
		assertFalse("hidden column", sheet.contains("t02"));
		// t10 lies under the merged region A1:B2 and must not be written
		assertFalse("covered cell", sheet.contains("t10"));
		assertTrue(sheet.contains("<img src=\"IMG_1.png\"") && new File(out, "IMG_1.png").exists());
		assertTrue(read(out, "page1.html").contains("second sheet"));
	}

	@Test
	public void wordDocumentBecomesOnePageAndIndex() throws IOException {
		File out = run("two-paragraphs.doc");
		String page = read(out, "page0.html");
		assertTrue(page.contains("First paragraph") && page.contains("Second paragraph &amp; more"));
		String index = read(out, "document.html");
		// The index must link page0.html and no second page, since this document yields one page.
		assertTrue(index.contains("rel=\"page0.html\"") && !index.contains("page1.html"));
	}

	@Test
	public void previewsShowTheFirstPageOrRows() throws Exception {
		assertTrue(new File(convert("two-pages.pdf", 0), "preview.jpg").length() > 0);
		String preview = read(convert("sheets.xls", 0), "preview.html");
		assertTrue(preview.contains("merged") && preview.contains("t40"));
	}

	@Test
	public void filesNoJobCanReadGiveNoPages() throws IOException {
		// Each name gets its own folder holding plain text, and the name is the assertion message,
		// so a failure shows which file produced pages.
		for (String name : new String[] { "notes.txt", "bad.pdf", "bad.xls", "bad.doc", "bad.docx" }) {
			File dir = folder.newFolder();
			Files.write(new File(dir, name).toPath(), "not a document".getBytes());
			IntegrationTest.main(new String[] { dir.getPath() });
			assertEquals(name, 0, pageCount(new File(dir, "test/0")));
		}
	}

	@Test
	public void wordXmlPageBreaksGivePages() throws IOException {
		File out = run("text.docx");
		assertEquals(3, pageCount(out));
		String first = read(out, "page0.html");
		assertTrue(first.contains("<span style='font-weight:bold;'>Bold</span>")
				&& first.contains("font-style:italic;") && first.contains("color:#FF0000;")
				&& first.contains("font-size:18.0pt;"));
		assertTrue(first.contains("<p style='text-align:center;margin-top:12.0pt;margin-bottom:6.0pt;'>"));
		assertTrue(first.contains("<a href='http://example.com/'>") && first.contains("&#xF04A;"));
		assertTrue(first.contains("In a content control") && first.contains("Before the first break"));
		assertFalse(first.contains("After the first break"));
		String second = read(out, "page1.html");
		assertTrue(second.contains("After the first break") && second.contains("<td colspan='2'"));
		assertTrue(read(out, "page2.html").contains("Last paragraph &#38; end"));
		assertTrue(read(out, "document.html").contains("rel=\"page2.html\""));
	}

	@Test
	public void pageBreakInCellGoesOnInTable() throws IOException {
		File out = run("text.docx");
		// A break inside cell B2 closes the row and table at the end of page1, with an empty span
		// where the break was.
		assertTrue(read(out, "page1.html").contains("<span>B2 before</span><span></span></p></td></tr></table>"));
		// matches needs the whole page to match, and . does not cross line breaks, so page2 must
		// be one line that reopens a table, row and cell before the rest of B2 and then C2.
		assertTrue(read(out, "page2.html").matches(
				".*<table style='[^']*'><tr><td style='[^']*'><p><span></span><span>B2 after</span></p></td><td.*C2.*"));
	}

	@Test
	public void lastPageIsWrittenAfterTheConversionEnded() throws Exception {
		// A wait of 1000 ms lets the conversion end before pages are asked for; the single page
		// must still be written.
		File out = convert("plain.docx", 1000);
		assertEquals(1, pageCount(out));
		assertTrue(read(out, "page0.html").contains("No break here"));
	}

	@Test(timeout = 30000)
	public void pageBreaksInARowAreNotLost() throws Exception {
		// The timeout ends the test if draining the iterator does not finish.
		assertEquals(101, pageCount(convert("breaks.docx", 0)));
	}

	@Test(timeout = 20000)
	public void failedConversionEndsWithThePageSoFar() throws Exception {
		// Even with a picture that cannot be found, the page so far, up to the picture's text,
		// must be written.
		File out = convert("missing-image.docx", 0);
		assertEquals(1, pageCount(out));
		assertTrue(read(out, "page0.html").contains("Picture: "));
	}

	@Test
	public void wordXmlPicturesObjectsListsAndHeaders() throws IOException {
		File out = run("pictures.docx");
		String page = read(out, "page0.html");
		for (String file : new String[] { "image1.png", "image2.jpeg", "image3.png", "image4.png" }) {
			assertTrue(file, page.contains("src='" + file + "'") && new File(out, file).exists());
		}
		assertTrue(page.contains("<img style='width:50.0pt;height:25.0pt;' src='image1.png'/>"));
		assertTrue(page.contains("<div style='width:100pt;height:40pt;'><p><span>Text in a box"));
		assertTrue(page.contains("<a href='oleObject1.bin'>Package</a>")
				&& new File(out, "oleObject1.bin").exists());
		String[] inOrder = { "Header text", "Pictures", "\u2022&#160;</span><span>Bullet one",
				"\u2022&#160;</span><span>Bullet two", "1.&#160;</span><span>Number one",
				"2.&#160;</span><span>Number two", "a.&#160;</span><span>Letter a",
				"b.&#160;</span><span>Letter b", "Footer text" };
		// Each text must be found after the previous one's position. With at at -1, indexOf from 0
		// must find the first; later, a miss returns -1, which is never greater than at.
		int at = -1;
		for (String text : inOrder) {
			assertTrue(text, page.indexOf(text, at + 1) > at);
			at = page.indexOf(text, at + 1);
		}
	}
}
