package net.fenlanix.v2007.word;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import net.fenlanix.common.IContentIterator;
import net.fenlanix.common.IConversionJob;
import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * The Word 2007 job: the document is converted on the dispatcher's thread, and each page break
 * gives a page.
 */
public class DocumentTransformerImpl implements IConversionJob {
	private List<Observer> observers = new ArrayList<Observer>();

	public void addObserver(Observer o) {
		observers.add(o);
	}

	public IContentIterator transformDocument(IOUnit unit, float dpi, boolean createPreviewImage)
			throws XHTMLConversionException {
		XWPFDocument document;
		try {
			document = new XWPFDocument(unit.getInFileStream());
		} catch (Exception e) {
			throw new XHTMLConversionException("Cannot read the document", e);
		}
		final Handler handler = new Handler(unit);
		final Dispatcher dispatcher = new Dispatcher(handler, document.getDocument());
		for (Observer observer : observers) {
			dispatcher.addObserver(observer);
		}
		HashMap params = new HashMap();
		params.put(XWPFDocument.class.getName(), document);
		params.put(IOUnit.class.getName(), unit);
		params.put(Handler.class.getName(), handler);
		dispatcher.setCurrentElement(handler.getPage());
		dispatcher.visit((XmlComplexContentImpl) document.getDocument(), params);
		return new IContentIterator() {
			/**
			 * The dispatcher's thread may end before the last page is asked for, so a page
			 * that holds content counts too.
			 */
			public boolean hasNext() {
				return dispatcher.hasNext() || handler.hasContent();
			}

			public void writeNextContent() throws XHTMLConversionException {
				dispatcher.writeNextContent();
			}

			/**
			 * Nothing to release: the document is dropped with the iterator.
			 */
			public void releaseData() {
			}
		};
	}
}
