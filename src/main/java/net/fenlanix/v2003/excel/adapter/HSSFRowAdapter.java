/*
 * Holds one HSSF row with its sheet, the last column index to render and a map of picture ranges,
 * so the visitor dispatch can hand all of them to a row reader together.
 */
package net.fenlanix.v2003.excel.adapter;

import java.util.Map;

import net.fenlanix.v2003.excel.util.ShapeInformation;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class HSSFRowAdapter extends VisitorObjectImpl {

	/**
	 * May be null; the row reader then creates the row in the sheet.
	 */
	private HSSFRow row;
	private HSSFSheet sheet;
	private int lastCol;
	/**
	 * Only each key's first row and first column are matched by the row reader.
	 */
	private Map<CellRangeAddress, ShapeInformation> picInfoMap;
	
	public HSSFRowAdapter(HSSFRow row,HSSFSheet sheet) {
		this.row = row;
		this.sheet = sheet;
	}

	public HSSFRow getRow() {
		return row;
	}

	public int getLastCol() {
		return lastCol;
	}

	public void setLastCol(int lastCol) {
		this.lastCol = lastCol;
	}

	public Map<CellRangeAddress, ShapeInformation> getPicInfoMap() {
		return picInfoMap;
	}

	public void setPicInfoMap(Map<CellRangeAddress, ShapeInformation> picInfoMap) {
		this.picInfoMap = picInfoMap;
	}

	public HSSFSheet getSheet() {
		return sheet;
	}

}
