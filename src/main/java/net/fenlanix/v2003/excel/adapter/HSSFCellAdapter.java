package net.fenlanix.v2003.excel.adapter;

import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.poi.hssf.usermodel.HSSFCell;

/**
 * Carries one present cell to the cell reader.
 */
public class HSSFCellAdapter extends VisitorObjectImpl {

	private HSSFCell cell;

	public HSSFCellAdapter(HSSFCell cell) {
		this.cell = cell;
	}

	public HSSFCell getCell() {
		return cell;
	}
}
