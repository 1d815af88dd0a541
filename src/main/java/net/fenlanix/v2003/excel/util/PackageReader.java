package net.fenlanix.v2003.excel.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.fenlanix.io.IOUnit;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * An unmarshaller for Excel 97-2003 workbooks.
 */
public class PackageReader {

	private IOUnit unit;

	private HSSFWorkbook workbook;

	/**
	 * The merged regions and picture ranges of the sheet being read; all sheets share the list.
	 */
	private List<CellRangeAddress> mergeEntries = new ArrayList<CellRangeAddress>();

	public PackageReader(IOUnit source) {
		this.unit = source;
	}

	public IOUnit getDocumentSource() {
		return unit;
	}

	public List<CellRangeAddress> getMergeEntries() {
		return mergeEntries;
	}

	/**
	 * @return the workbook, or null if it could not be loaded
	 */
	public HSSFWorkbook getWorkbook() {
		return workbook;
	}

	/**
	 * Loads the workbook from the unit's input stream. On IOException the error is only printed
	 * and the workbook stays null.
	 */
	public void process() {
		try {
			workbook = new HSSFWorkbook(unit.getInFileStream());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
