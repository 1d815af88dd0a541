/*
 * Runs every file in a directory through a conversion job and writes the results under a "test"
 * subdirectory of that directory. main passes the first argument, or the default "test", to
 * doTest, which exits when the path is missing and otherwise calls testTranformation(String). For
 * each regular file, that method copies the input into the next output directory, wraps a fresh
 * input stream in an IOUnit, and passes it with a job from ConversionJobfactory to
 * testTranformation(IOUnit, IConversionJob), which drains the content iterator and prints the
 * elapsed time. For the two word job types it then counts the page files written and builds an
 * index page linking them.
 */
package net.fenlanix.test;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import net.fenlanix.common.ConversionJobfactory;
import net.fenlanix.common.IContentIterator;
import net.fenlanix.common.IConversionJob;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileStreamProvider;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.util.TransformationObserver;
import net.fenlanix.util.Utils;

/**
 * This class helps to test the transformer functions in the whole directory at one shot.
 *
 */
public class IntegrationTest {

	private static String defPath = "test"; 
			
	public static void main(String[] args) {
		doTest(args);
	}
	
	private static void doTest(String[] args) {
		String docFileName = defPath;
		// Only the first argument is used; with none, the relative path "test" is tried.
		if(args.length > 0) {
			docFileName = args[0];
		}
		File docFile = new File(docFileName);

		if (!docFile.exists()) {
			System.out.println("Can't find file " + docFileName);
			// The exit status is 0 even when the input path is missing.
			System.exit(0);
		}
		testTranformation(docFileName);
	}
	
	

	private static void testTranformation(IOUnit unit, IConversionJob job) {
		try {
			long start = System.currentTimeMillis();
			TransformationObserver observer = new TransformationObserver();
			// When the factory returned no job, nothing is converted and no time is printed.
			if (job == null) {
				return;
			}
			job.addObserver(observer);
			FileStreamProvider dsp = new FileStreamProvider();
			dsp.setBaseDir(FileUtilities.getOutDir());
			
			
			// The provider must be on the unit before transformDocument runs; writeDocument later
			// reuses it through unit.getStreamProvider().
			unit.setStreamProvider(dsp);
			IContentIterator iter = job.transformDocument(unit,200,false);

			// The elapsed time printed below covers both the transform call and writing every
			// content item.
			while (iter.hasNext()) {
				iter.writeNextContent();
			}
			System.out
					.println((System.currentTimeMillis() - start) + "ms");
			// Any exception above skips releaseData, since every exception goes to the catch
			// below.
			iter.releaseData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void testTranformation(String docFileName) {
		File docFile = new File(docFileName);
		// Only a directory argument produces output; a plain file path does nothing here.
		if (docFile.isDirectory()) {
			// For an input directory "docs" the output root becomes "<absolute path of
			// docs>/test"; that directory is itself skipped in the loop because it is not a
			// regular file.
			String outDirName = docFile.getAbsolutePath() + "/" + "test";
			FileUtilities.setOutDir(outDirName);
			File[] docFiles = docFile.listFiles();
			for (File file : docFiles) {
				
				// Only ".DS_Store" is skipped by name; any other regular file still reaches the
				// factory.
				if(file.getName().equals(".DS_Store")) {
					continue;
				}
				if(file.isFile()) {
				
					File outFileDir = new File(FileUtilities.getNextOutDir());
					outFileDir.mkdir();
					File f = new File(outFileDir,file.getName());
					// The copy in the output directory is the path the "started for" message
					// prints, while conversion reads the original file through a second stream.
					try {
						f.createNewFile();
						Utils.copy(new FileInputStream(file), new FileOutputStream(f));
					} catch (IOException e) {
						e.printStackTrace();
					}
					FileInputStream is = null;
					try {
						is = new FileInputStream(file);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					
					IConversionJob job = ConversionJobfactory.getTransformer(file);
					
					IOUnit unit = new IOUnit(is);
					
					
					System.out
					.println("started for " + f
							.getAbsolutePath());
					
					testTranformation(unit, job);
					// Both word job types get the same index page; other job types get no
					// document.html.
					if (job instanceof net.fenlanix.v2003.word.DocumentTransformerImpl) {
						int pageCount = countPages(outFileDir);
						writeDocument(pageCount, unit);
					}
					if (job instanceof net.fenlanix.v2007.word.DocumentTransformerImpl) {
						int pageCount = countPages(outFileDir);
						writeDocument(pageCount, unit);
					}
					
				}
				
			}	
			
			
		}
	}




	/**
	 * Counts names starting with "page" and ending with ".html", so page0.html and page1.html give
	 * 2; writeDocument then links page0 through page(n-1), which matches only when pages are
	 * numbered from 0 without gaps.
	 */
	private static int countPages(File outFileDir) {
		String[] files = outFileDir.list();
		int count = 0;
		for (String file : files) {
			if(file.startsWith("page") && file.endsWith(".html")) {
				count++;
			}
		}
		return count;
	}
	
	
	
	/**
	 * Writes document.html through the unit's stream provider: the head of the page from
	 * tabs/pre.html, one list item per page, then fixed closing markup. If copyImage returns null,
	 * the template keeps its own "menu2.gif" reference.
	 */
	private static void writeDocument(int pageCount, IOUnit unit) {
		try {
			String menuGifUrl = Utils.copyImage("tabs/menu2.gif", unit, "menu2.gif");
			net.fenlanix.io.Stream stream = unit.getStreamProvider().createDocumentFile("/document.html");
			OutputStream os = stream.getStream();
			OutputStreamWriter out = new OutputStreamWriter(os, "UTF-8");
			StringBuffer buffer = new StringBuffer();
			String docContents = Utils.getContents("tabs/pre.html");
			if(menuGifUrl != null) {
				docContents = docContents.replaceAll("menu2.gif", menuGifUrl);
			}
			buffer.append(docContents);
			// With pageCount 2 this adds items for page0.html and page1.html, each passing its
			// name in rel to loadit(this).
			for (int count=0; count < pageCount; count++) {
				String name = "page"+count+".html";
				buffer.append("\t\t<li><a href=\"#\" rel=\"" + name + "\" title=\"" + name + "\" onclick=\"loadit(this)\">"+ name +"</a></li>\n");
			}
			// These closing tags and the iframe with id "container" must line up with the markup
			// opened in tabs/pre.html.
			buffer.append("\n" +
					"\t\t</ul>\n" +
					"\t</div>\n" +
					"</td>\n" +
					"<td valign=\"top\">\n" +
					"<iframe id=\"container\"></iframe>\n" +
					"</td>\n" +
					"</tr>\n" +
					"</table>\n" +
					"</body>\n" +
					"</html>");
			out.write(buffer.toString());
			// Closing the writer flushes the buffered text and closes the document stream.
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



}
