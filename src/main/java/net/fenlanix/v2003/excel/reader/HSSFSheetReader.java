/*
 * Renders one sheet of a 97-2003 workbook into the given table element. It writes each picture as
 * a file and records its cell range, then gathers those ranges and the sheet's merged regions in
 * the reader's merge list. It sizes the table from the widest row and from the last row with text,
 * capped at 500. Each row is then converted by a row adapter through the dispatcher, which writes
 * into the current tr, and every finished tr goes to the observers before it joins the table.
 */
package net.fenlanix.v2003.excel.reader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.Stream;
import net.fenlanix.util.ExcelPreviewObserver;
import net.fenlanix.v2003.excel.Dispatcher;
import net.fenlanix.v2003.excel.adapter.HSSFRowAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFSheetAdapter;
import net.fenlanix.v2003.excel.util.PackageReader;
import net.fenlanix.v2003.excel.util.ShapeInformation;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.table;
import org.apache.ecs.xhtml.tr;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

public class HSSFSheetReader extends AbstractReader {

	private Map<String, ShapeInformation> shapes = new HashMap<String, ShapeInformation>();

	private HSSFSheet sheet;

	public void read(HSSFSheetAdapter sheetAdapter, final Element elem,
			HashMap params, Dispatcher dispatcher) {

		HSSFSheet sheet = sheetAdapter.getWorksheet();
		this.sheet = sheet;
		PackageReader reader = (PackageReader) params.get(PackageReader.class
				.getName());

		// The list is shared by all sheets of the workbook, so the previous sheet's ranges are
		// dropped first.
		reader.getMergeEntries().clear();
		Map<CellRangeAddress, ShapeInformation> picInfoMap = new HashMap<CellRangeAddress, ShapeInformation>();

		HSSFPatriarch patriarch = sheet.getDrawingPatriarch();
		List<HSSFShape> shapes = patriarch != null ? patriarch.getChildren()
				: new ArrayList<HSSFShape>();
		for (int i = 0; i < shapes.size(); i++) {

			if (shapes.get(i) instanceof HSSFPicture) {
				ShapeInformation shape = new ShapeInformation(0);
				HSSFPicture pic = (HSSFPicture) shapes.get(i);
				HSSFPictureData picData = pic.getPictureData();
				String ext = picData.suggestFileExtension();
				String imgName = "IMG_" + pic.getPictureIndex() + "." + ext;
				byte[] data = picData.getData();
				try {
					// If the picture cannot be written, the error is printed and the bare name,
					// such as IMG_2.png, is kept; its range is still recorded.
					Stream stream = reader.getDocumentSource().getStreamProvider().createFile(imgName);

					OutputStream out = stream.getStream();
					try {
						out.write(data);
						imgName = stream.getUri() != null ? stream.getUri() : imgName;
					} finally {
						out.close();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XHTMLConversionException e) {
					e.printStackTrace();
				}
				HSSFClientAnchor anchor = (HSSFClientAnchor) pic.getAnchor();
				// Width sums columns col1 to col2 inclusive, and height sums rows row1 up to but
				// not including row2, using the default height for missing rows. Both sums are
				// divided by 20 with integer division; row heights are in twips, so a picture over
				// two rows of 300 gets a height of 30 points.
				int width = 0;
				for (int j = anchor.getCol1(); j <= anchor.getCol2(); j++) {
					width += sheet.getColumnWidth(j);
				}

				int height = 0;
				for (int j = anchor.getRow1(); j < anchor.getRow2(); j++) {
					height += sheet.getRow(j) != null ? sheet.getRow(j)
							.getHeight() : sheet.getDefaultRowHeight();
				}

				// Spans rows row1 to row2 and columns col1 to col2 - 1, so anchor columns 1 to 3
				// give columns 1 and 2.
				CellRangeAddress range = new CellRangeAddress(anchor.getRow1(), anchor
						.getRow2(), anchor.getCol1(), anchor.getCol2() - 1);
				reader.getMergeEntries().add(range);

				shape.setImageName(imgName);
				shape.setWidth(width / 20);
				shape.setHeight(height / 20);
				picInfoMap.put(range, shape);
			}
		}

		for (int j = 0; j < sheet.getNumMergedRegions(); j++) {
			CellRangeAddress range = sheet.getMergedRegion(j);
			reader.getMergeEntries().add(range);
		}

		// getLastCellNum is one past the last cell index, so a row with cells A to C gives 3.
		int lastCol = 0;
		for (int j = sheet.getLastRowNum(); j >= 0; j--) {
			HSSFRow row = sheet.getRow(j);
			if (null != row) {
				lastCol = row.getLastCellNum() > lastCol ? row.getLastCellNum()
						: lastCol;
			}
		}

		for (CellRangeAddress address : picInfoMap.keySet()) {
			lastCol = address.getLastColumn() > lastCol ? address
					.getLastColumn() : lastCol;
		}

		params.put("MAX_SPAN", lastCol);

		// Scans upward and stops at the first row with a cell whose text is not blank. Row 0 is
		// never tested, so 0 also means nothing was found; row 0 is rendered either way, because
		// the loop below runs to lastRow inclusive.
		int lastRow = 0;
		for (int j = sheet.getLastRowNum(); j > 0; j--) {
			HSSFRow row = sheet.getRow(j);
			if (null != row) {
				for (int k = row.getLastCellNum(); k >= 0; k--) {
					HSSFCell cell = row.getCell(k);
					if (cell != null) {
						String cellValue = "";
						try {
							cellValue = cell.toString();
							if (cell != null && cellValue.trim().length() != 0) {
								lastRow = row.getRowNum();
								break;
							}
						} catch (Exception e) {
							//ignore
						}
					}
				}
			}

			if (lastRow != 0)
				break;

		}

		for (CellRangeAddress address : picInfoMap.keySet()) {
			lastRow = address.getLastRow() > lastRow ? address.getLastRow()
					: lastRow;
		}

		// Caps the table at rows 0 to 500, which is 501 rows; later rows are not rendered.
		lastRow = lastRow > 500 ? 500 : lastRow;

		params.put("LAST_ROW", String.valueOf(lastRow));
		table table = (table) elem;
		for (int i = 0; i < lastRow + 1; i++) {
			
			HSSFRow row = sheet.getRow(i);
			
			tr tr = new tr();
			// Must be set before accept, so that the row's cells are written into this tr.
			dispatcher.setCurrentElement(tr);
			params.put("CURRENT_ROW", i);
			HSSFRowAdapter rowAdapter = new HSSFRowAdapter(row, sheet);
			rowAdapter.setLastCol(lastCol);
			rowAdapter.setPicInfoMap(picInfoMap);
			rowAdapter.accept(dispatcher, params);
			// Observers see each tr before it joins the table; an ExcelPreviewObserver keeps the
			// first ones for the preview.
			setChanged();
			notifyObservers(tr);
			table.addElement("ROW_" + i, tr);
		}
	}

	/**
	 * Only registers preview observers in preview mode that show at most
	 * 100 rows; all other observers are ignored.
	 */
	@Override
	public synchronized void addObserver(Observer o) {
		if (o instanceof ExcelPreviewObserver) {
			ExcelPreviewObserver observer = (ExcelPreviewObserver) o;
			if (observer.isPreviewMode()) {
				int rowsInPreview = observer.getRowCount();
				if (rowsInPreview <= 100)
					super.addObserver(o);
			}
		}
	}

}
