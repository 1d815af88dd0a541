/*
 * Loads the workbook and keeps its reader in params, so that sheet readers can reach the merge
 * list and the stream provider. Each writeNextContent call builds a fresh table and Dispatcher for
 * the sheet at count, then writes that sheet. The dpi argument is not used.
 */
package net.fenlanix.v2003.excel;

import java.io.IOException;
import java.util.HashMap;

import net.fenlanix.common.IContentIterator;
import net.fenlanix.common.IConversionJob;
import net.fenlanix.common.UpdateMessages;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.ConversionObservable;
import net.fenlanix.util.ExcelPreviewObserver;
import net.fenlanix.util.Utils;
import net.fenlanix.v2003.excel.adapter.HSSFSheetAdapter;
import net.fenlanix.v2003.excel.util.PackageReader;

import org.apache.ecs.xhtml.body;
import org.apache.ecs.xhtml.table;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * The Excel 97-2003 job: one page{n}.html per sheet, each a table, and with the preview flag a
 * preview.html of the first sheet's first rows.
 */
public class DocumentTransformerImpl extends ConversionObservable implements IConversionJob,
		IContentIterator {
	private IOUnit unit;
	private HSSFWorkbook workbook;
	/**
	 * This map is shared by all sheets, so MAX_SPAN, LAST_ROW and CURRENT_ROW are overwritten by
	 * each sheet.
	 */
	private HashMap params = new HashMap();
	private ExcelPreviewObserver previewObserver;
	private int count = 0;

	public IContentIterator transformDocument(IOUnit unit, float dpi, boolean createPreviewImage) {
		doNotify(UpdateMessages.createUpdateMessage("Started Transformation"));
		this.unit = unit;
		PackageReader reader = new PackageReader(unit);
		reader.process();
		workbook = reader.getWorkbook();
		params.put(PackageReader.class.getName(), reader);
		// A limit of 100 rows is the most that HSSFSheetReader.addObserver accepts. When
		// createPreviewImage is false, the observer is dropped and collects nothing.
		previewObserver = new ExcelPreviewObserver(createPreviewImage, 100, unit);
		return this;
	}

	public boolean hasNext() {
		return workbook != null && count < workbook.getNumberOfSheets();
	}

	/**
	 * Writes the next sheet as page{n}.html; after the first sheet, writes the preview when it was
	 * asked for.
	 */
	public void writeNextContent() throws XHTMLConversionException {
		table table = new table();
		Dispatcher dispatcher = new Dispatcher();
		// Only the first sheet feeds the preview.
		if (count == 0) {
			dispatcher.addObserver(previewObserver);
		}
		dispatcher.setCurrentElement(table);
		new HSSFSheetAdapter(workbook.getSheetAt(count)).accept(dispatcher, params);
		try {
			Utils.writePage(new body().addElement(table), unit.getStreamProvider().createDocumentFile(
					"page" + count + ".html"));
			// The preview is written only after its page has been written successfully.
			if (count == 0 && previewObserver.isPreviewMode()) {
				previewObserver.writePreview();
			}
		} catch (IOException e) {
			// When a write fails, count is not advanced, so the next call retries the same sheet.
			throw new XHTMLConversionException("Cannot write sheet " + count, e);
		}
		count++;
		doNotify(UpdateMessages.createUpdateMessage("Finished transforming Page To XHTML"));
	}

	public void releaseData() {
		workbook = null;
	}
}
