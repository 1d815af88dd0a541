package net.fenlanix.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.io.Stream;

/**
 * Hands out the numbered output folders of a run and writes files through a unit's provider.
 */
public class FileUtilities {

	private static String baseDir;

	private static String outDir;

	public static void setOutDir(String dir) {
		baseDir = dir;
		outDir = dir;
	}

	/**
	 * @return the folder that getNextOutDir handed out last, or the one set before
	 */
	public static String getOutDir() {
		return outDir;
	}

	/**
	 * Creates the folder set by setOutDir if needed and returns the first numbered folder under it
	 * that does not exist yet; getOutDir names it from then on.
	 */
	public static String getNextOutDir() {
		new File(baseDir).mkdirs();
		File dir;
		for (int i = 0; (dir = new File(baseDir, String.valueOf(i))).exists(); i++)
			;
		outDir = dir.getAbsolutePath();
		return outDir;
	}

	/**
	 * Writes the stream as a file of the unit and closes it.
	 *
	 * @return the file's URI, or its name when the stream has none
	 */
	public static String addFile(String name, InputStream is, IOUnit unit)
			throws XHTMLConversionException, IOException {
		Stream stream = unit.getStreamProvider().createFile(name);
		Utils.copy(is, stream.getStream());
		return stream.getUri() != null ? stream.getUri() : name;
	}
}
