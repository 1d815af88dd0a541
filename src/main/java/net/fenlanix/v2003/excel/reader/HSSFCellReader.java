package net.fenlanix.v2003.excel.reader;

import java.util.HashMap;

import net.fenlanix.v2003.excel.Dispatcher;
import net.fenlanix.v2003.excel.adapter.HSSFCellAdapter;

import org.apache.ecs.Element;
import org.apache.ecs.filter.CharacterFilter;
import org.apache.ecs.xhtml.td;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.ss.usermodel.DataFormatter;

public class HSSFCellReader extends AbstractReader {

	/**
	 * Writes the cell's text as the sheet displays it, formulas by their value, into the td.
	 */
	public void read(HSSFCellAdapter cellAdapter, Element elem, HashMap params,
			Dispatcher dispatcher) {
		HSSFCell cell = cellAdapter.getCell();
		String text = new DataFormatter().formatCellValue(cell, cell.getSheet().getWorkbook()
				.getCreationHelper().createFormulaEvaluator());
		((td) elem).addElement(new CharacterFilter().process(text));
	}
}
