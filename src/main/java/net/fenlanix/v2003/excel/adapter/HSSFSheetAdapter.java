/*
 * Holds one sheet so the Dispatcher sends it to a new HSSFSheetReader, which reads it through
 * getWorksheet.
 */
package net.fenlanix.v2003.excel.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * Carries one sheet to the sheet reader.
 */
public class HSSFSheetAdapter extends VisitorObjectImpl {

	private HSSFSheet worksheet;

	public HSSFSheetAdapter(HSSFSheet worksheet) {
		this.worksheet = worksheet;
	}

	public HSSFSheet getWorksheet() {
		return worksheet;
	}
}
