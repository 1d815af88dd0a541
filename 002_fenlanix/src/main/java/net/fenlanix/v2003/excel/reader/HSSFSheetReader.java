package net.fenlanix.v2003.excel.reader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collections;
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
import org.apache.poi.hssf.model.InternalWorkbook;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.ss.util.CellRangeAddress;

/**
 * Converts one HSSF sheet into rows of an XHTML table. Picture anchors and merged regions are
 * registered as merge entries so the row adapters can span cells.
 */
public class HSSFSheetReader extends AbstractReader {

	private HSSFSheet sheet;
	private Map<String, ShapeInformation> shapes = new HashMap<String, ShapeInformation>();

	public void read(HSSFSheetAdapter sheetAdapter, Element elem, HashMap params, Dispatcher dispatcher) {
		HSSFSheet sheet = sheetAdapter.getWorksheet();
		this.sheet = sheet;
		PackageReader reader = (PackageReader) params.get(PackageReader.class.getName());
		// The PackageReader comes from params and outlives a single sheet, so entries left by the
		// previous sheet are dropped before this sheet adds its own.
		reader.getMergeEntries().clear();
		Map<CellRangeAddress, ShapeInformation> picInfoMap = new HashMap<CellRangeAddress, ShapeInformation>();
		HSSFPatriarch patriarch = sheet.getDrawingPatriarch();
		List<HSSFShape> shapes = patriarch != null ? patriarch.getChildren() : Collections.<HSSFShape>emptyList();
		for (int i = 0; i < shapes.size(); i++) {
			if (shapes.get(i) instanceof HSSFPicture) {
				ShapeInformation shape = new ShapeInformation(0);
				HSSFPicture pic = (HSSFPicture) shapes.get(i);
				InternalWorkbook internalWorkbook = sheet.getWorkbook().getWorkbook();
				HSSFPictureData picData = new HSSFPictureData(internalWorkbook.getBSERecord(pic.getPictureIndex())
						.getBlipRecord());
				String ext = picData.suggestFileExtension();
				// The name is built from the picture index: index 3 with extension png gives
				// IMG_3.png. If the write fails, the exception is only printed and this plain name
				// is still used.
				String imgName = "IMG_" + pic.getPictureIndex() + "." + ext;
				byte[] data = picData.getData();
				try {
					Stream stream = reader.getDocumentSource().getStreamProvider().createFile(imgName);
					OutputStream out = stream.getStream();
					out.write(data);
					imgName = stream.getUri() != null ? stream.getUri() : imgName;
					out.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (XHTMLConversionException e) {
					e.printStackTrace();
				}
				HSSFClientAnchor anchor = (HSSFClientAnchor) pic.getAnchor();
				int width = 0;
				// Width sums columns col1 through col2 inclusive, while height below stops before
				// row2. Rows that do not exist count at the sheet's default height.
				for (int j = anchor.getCol1(); j <= anchor.getCol2(); j++) {
					width += sheet.getColumnWidth(j);
				}
				int height = 0;
				for (int j = anchor.getRow1(); j < anchor.getRow2(); j++) {
					height += sheet.getRow(j) != null ? sheet.getRow(j).getHeight() : sheet.getDefaultRowHeight();
				}
				CellRangeAddress range = new CellRangeAddress(anchor.getRow1(), anchor.getRow2(), anchor.getCol1(),
						anchor.getCol2() - 1);
				reader.getMergeEntries().add(range);
				shape.setImageName(imgName);
				// Integer division by 20, so a summed height of 510 gives 25.
				shape.setWidth(width / 20);
				shape.setHeight(height / 20);
				picInfoMap.put(range, shape);
			}
		}
		for (int j = 0; j < sheet.getNumMergedRegions(); j++) {
			CellRangeAddress range = sheet.getMergedRegion(j);
			reader.getMergeEntries().add(range);
		}
		int lastCol = 0;
		for (int j = sheet.getLastRowNum(); j >= 0; j--) {
			HSSFRow row = sheet.getRow(j);
			if (null != row) {
				lastCol = row.getLastCellNum() > lastCol ? row.getLastCellNum() : lastCol;
			}
		}
		for (CellRangeAddress address : picInfoMap.keySet()) {
			lastCol = address.getLastColumn() > lastCol ? address.getLastColumn() : lastCol;
		}
		params.put("MAX_SPAN", new Integer(lastCol));
		int lastRow = 0;

		// Scans from the bottom for the last row holding non-blank text. Row 0 is never checked
		// because 0 is also the "not found" value. Cells whose toString throws count as blank.
		for (int j = sheet.getLastRowNum(); j > 0; j--) {
			HSSFRow row = sheet.getRow(j);
			if (null != row) {
				for (int k = (int) row.getLastCellNum(); k >= 0; k--) {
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
						}

					}
				}
				if (lastRow != 0)
					break;

			}
		}
		for (CellRangeAddress address : picInfoMap.keySet()) {
			lastRow = address.getLastRow() > lastRow ? address.getLastRow() : lastRow;
		}
		// Output is capped at 501 rows (0 through 500), pictures included.
		lastRow = (lastRow > 500) ? 500 : lastRow;

		params.put("LAST_ROW", String.valueOf(lastRow));
		table table = (table) elem;
		// Rows with no HSSFRow are still emitted, and a null row is passed to the adapter.
		for (int i = 0; i < lastRow + 1; i++) {
			HSSFRow row = sheet.getRow(i);
			tr tr = new tr();
			dispatcher.setCurrentElement(tr);
			params.put("CURRENT_ROW", new Integer(i));
			HSSFRowAdapter rowAdapter = new HSSFRowAdapter(row, sheet);
			rowAdapter.setLastCol(lastCol);
			rowAdapter.setPicInfoMap(picInfoMap);
			rowAdapter.accept(dispatcher, params);
			// notifyObservers does nothing unless setChanged is called first. Observers get each
			// filled row before it is added to the table.
			setChanged();
			notifyObservers(tr);
			table.addElement("ROW_" + i, tr);
		}
	}

	/**
	 * Only registers preview observers that show at most 100 rows.
	 */
	@Override
	public synchronized void addObserver(Observer o) {
		if (o instanceof ExcelPreviewObserver) {
			ExcelPreviewObserver observer = (ExcelPreviewObserver) o;
			if (observer.isPreviewMode() && observer.getRowCount() <= 100) {
				super.addObserver(o);
			}
		}
	}

}
