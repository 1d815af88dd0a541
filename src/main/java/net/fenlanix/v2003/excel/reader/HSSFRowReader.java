/*
 * Renders one spreadsheet row as an XHTML tr with one td per visible column from 0 to the
 * adapter's last column. Merged regions come from the PackageReader stored in params under its
 * class name, and a position inside a merge is dropped unless it is the region's top-left, which
 * gets colspan and rowspan. Existing cells are dispatched to a cell adapter, empty positions
 * anchoring a picture get an img tag, and the rest get a non-breaking space. The caller must put
 * CURRENT_ROW in params; read sets CURRENT_COL per column and adds to TOTAL_HEIGHT.
 */
package net.fenlanix.v2003.excel.reader;

import java.util.HashMap;
import java.util.Map;

import net.fenlanix.v2003.excel.Dispatcher;
import net.fenlanix.v2003.excel.adapter.HSSFCellAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFRowAdapter;
import net.fenlanix.v2003.excel.util.PackageReader;
import net.fenlanix.v2003.excel.util.ShapeInformation;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.td;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.ss.util.CellRangeAddress;

public class HSSFRowReader extends AbstractReader {

	private int nextRowWidthMinus = 0;

	public void read(HSSFRowAdapter rowAdapter, Element elem, HashMap params,
			Dispatcher dispatcher) {
		HSSFRow row = rowAdapter.getRow();
		int lastCol = rowAdapter.getLastCol();
		Map<CellRangeAddress, ShapeInformation> picInfoMap = rowAdapter
				.getPicInfoMap();
		if (row == null) {
			// A missing row is created in the sheet at CURRENT_ROW, so an empty row still renders,
			// with the height the new row reports.
			row = rowAdapter.getSheet().createRow((Integer) params.get("CURRENT_ROW"));

		}
		((tr) elem).setStyle(getRowStyle(row, params));
		for (int i = 0; i <= lastCol; i++) {
			// Hidden columns get no td at all.
			if (row.getSheet().isColumnHidden(i)) {
				continue;
			}
			HSSFCell cell = row.getCell(i);
			td td = new td();
			// The td is made current before dispatch so the cell adapter writes its content into
			// it.
			dispatcher.setCurrentElement(td);
			params.put("CURRENT_COL", i);
			// Spans come from the first merge region that matches; a position in no region gets 1
			// and 1.
			Integer colSpan = getColSpan(params);
			Integer rowSpan = getRowSpan(params);
			// cells covered by a merged region are skipped
			if (colSpan == 0 || !isRenderOk(params)) {
				continue;
			}
			td.setColSpan(colSpan.toString());
			td.setRowSpan(rowSpan.toString());
			if (cell != null) {
				HSSFCellAdapter adapter = new HSSFCellAdapter(cell);
				// The cell adapter receives the same params, with CURRENT_ROW and CURRENT_COL
				// already set for this cell.
				adapter.accept(dispatcher, params);
			} else if (isImageCell(params, picInfoMap)) {
				ShapeInformation shapeInfo = getImageName(params, picInfoMap);
				td
						.addElement("<img src=\""
								+ shapeInfo.getImageName()
								+ "\" width=\""
								+ shapeInfo.getWidth()
								+ "\" height=\""
								+ shapeInfo.getHeight()
								+ "\"/>");
			} else {
				td.addElement("&nbsp;");
			}

			
			((tr) elem).addElement("COL_" + i, td);
		}
	}

	/**
	 * Besides returning the row height, this adds the height to TOTAL_HEIGHT in params: two rows of
	 * 12.75pt store 12.75, then 25.5.
	 */
	private String getRowStyle(HSSFRow row, HashMap params) {
		StringBuffer sb = new StringBuffer();
		sb.append("height:" + row.getHeightInPoints() + "pt;");
		float totalHeight = 0;
		if (params.get("TOTAL_HEIGHT") != null) {
			totalHeight = ((Float) params.get("TOTAL_HEIGHT")).floatValue();
		}
		totalHeight += row.getHeightInPoints();

		params.put("TOTAL_HEIGHT", totalHeight);
		return sb.toString();
	}

	/**
	 * Regions are checked in order: the top-left of a region returns true at once, and any other
	 * position inside a region returns false. For a region over rows 2-3 and columns 1-2, (2,1)
	 * renders while (2,2) and (3,1) are skipped; a position in no region renders.
	 */
	private boolean isRenderOk(HashMap params) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class
				.getName());
		int currRow = (Integer) params.get("CURRENT_ROW");
		int currCol = (Integer) params.get("CURRENT_COL");
		for (CellRangeAddress address : reader.getMergeEntries()) {
			if (currRow == address.getFirstRow()
					&& currCol == address.getFirstColumn()) {
				return true;
			} else if (currRow >= address.getFirstRow()
					&& currRow <= address.getLastRow()
					&& currCol >= address.getFirstColumn()
					&& currCol <= address.getLastColumn()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Matches when the column is a region's first column and the row is anywhere in its rows; for
	 * rows 2-3, columns 1-2 it gives 2 at both (2,1) and (3,1), and isRenderOk then drops (3,1).
	 */
	private int getColSpan(HashMap params) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class
				.getName());
		int currCol = (Integer) params.get("CURRENT_COL");
		int currRow = (Integer) params.get("CURRENT_ROW");
		for (CellRangeAddress address : reader.getMergeEntries()) {
			if ((currRow >= address.getFirstRow() && currRow <= address
					.getLastRow())
					&& currCol == address.getFirstColumn()) {
				return address.getLastColumn() - address.getFirstColumn() + 1;
			}
		}
		return 1;
	}

	/**
	 * Matches when the row is a region's first row and the column is anywhere in its columns; for
	 * rows 2-3 it gives 2 at both (2,1) and (2,2).
	 */
	private int getRowSpan(HashMap params) {
		PackageReader reader = (PackageReader) params.get(PackageReader.class
				.getName());
		int currCol = (Integer) params.get("CURRENT_COL");
		int currRow = (Integer) params.get("CURRENT_ROW");
		for (CellRangeAddress address : reader.getMergeEntries()) {
			if ((currCol >= address.getFirstColumn() && currCol <= address
					.getLastColumn())
					&& currRow == address.getFirstRow()) {
				return address.getLastRow() - address.getFirstRow() + 1;
			}
		}
		return 1;
	}

	/**
	 * Only the top-left cell of a picture's range counts, so other positions the range covers get
	 * a non-breaking space unless they hold a cell.
	 */
	private boolean isImageCell(HashMap params,
			Map<CellRangeAddress, ShapeInformation> picInfoMap) {
		int currRow = (Integer) params.get("CURRENT_ROW");
		int currCol = (Integer) params.get("CURRENT_COL");
		for (CellRangeAddress address : picInfoMap.keySet()) {
			if (currRow == address.getFirstRow()
					&& currCol == address.getFirstColumn()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Scans the keys the same way isImageCell does, so read, which checks isImageCell first, never
	 * receives the null returned when nothing matches.
	 */
	private ShapeInformation getImageName(HashMap params,
			Map<CellRangeAddress, ShapeInformation> picInfoMap) {

		int currRow = (Integer) params.get("CURRENT_ROW");
		int currCol = (Integer) params.get("CURRENT_COL");
		for (CellRangeAddress address : picInfoMap.keySet()) {
			if (currRow == address.getFirstRow()
					&& currCol == address.getFirstColumn()) {
				return picInfoMap.get(address);
			}
		}
		return null;
	}
}
