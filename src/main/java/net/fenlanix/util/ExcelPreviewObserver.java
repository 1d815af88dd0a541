package net.fenlanix.util;

import java.io.IOException;
import java.util.Observable;
import java.util.Observer;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tr;

/**
 * Collects the first rows that a sheet reader sends and writes them as the preview table.
 */
public class ExcelPreviewObserver implements Observer {

	private boolean previewMode;

	private int rowCount;

	private int rows;

	private table table = new table();

	private IOUnit unit;

	public ExcelPreviewObserver(boolean previewMode, int rowCount, IOUnit unit) {
		this.previewMode = previewMode;
		this.rowCount = rowCount;
		this.unit = unit;
	}

	public boolean isPreviewMode() {
		return previewMode;
	}

	public int getRowCount() {
		return rowCount;
	}

	/**
	 * Keeps each row until rowCount rows are held.
	 */
	public void update(Observable o, Object row) {
		if (rows < rowCount) {
			table.addElement("ROW_" + rows++, (tr) row);
		}
	}

	/**
	 * Writes the rows held as preview.html.
	 */
	public void writePreview() throws XHTMLConversionException, IOException {
		Utils.writePage(new body().addElement(table), unit.getStreamProvider().createPreviewFile(
				"preview.html"));
	}
}
