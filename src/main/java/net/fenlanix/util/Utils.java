package net.fenlanix.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.io.Stream;

import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.head;
import org.apache.ecs.xhtml.html;
import org.apache.ecs.xhtml.meta;

public class Utils {

	/**
	 * Copies the input to the output and closes both.
	 */
	public static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
	}

	/**
	 * Writes a class path resource as a file of the unit.
	 *
	 * @return the file's URI, or its name when the stream has none
	 */
	public static String copyImage(String resource, IOUnit unit, String name)
			throws XHTMLConversionException, IOException {
		return FileUtilities.addFile(name, Utils.class.getClassLoader().getResourceAsStream(resource), unit);
	}

	/**
	 * @return the class path resource read as UTF-8 text
	 */
	public static String getContents(String resource) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(Utils.class.getClassLoader().getResourceAsStream(resource), out);
		return out.toString("UTF-8");
	}

	/**
	 * Writes the body as an XHTML page in UTF-8 and closes the stream.
	 */
	public static void writePage(body page, Stream stream) throws IOException {
		OutputStream os = stream.getStream();
		os.write(new html().addElement(new head().addElement(new meta().setHttpEquiv("Content-Type")
				.setContent("text/html; charset=UTF-8"))).addElement(page).toString().getBytes("UTF-8"));
		os.close();
	}
}
