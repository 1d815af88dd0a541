/*
 * Routes each adapter by its runtime type to a new reader for that type, and passes along the
 * element set last. Callers must call setCurrentElement before visit, because a reader receives
 * the element only at the moment of the call. Objects of any other type are ignored.
 */
package net.fenlanix.v2003.excel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;

import net.fenlanix.v2003.excel.adapter.HSSFCellAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFRowAdapter;
import net.fenlanix.v2003.excel.adapter.HSSFSheetAdapter;
import net.fenlanix.v2003.excel.reader.HSSFCellReader;
import net.fenlanix.v2003.excel.reader.HSSFRowReader;
import net.fenlanix.v2003.excel.reader.HSSFSheetReader;
import net.fenlanix.v2003.xml.VisitorObjectImpl;

import org.apache.ecs.Element;

/**
 * Routes each adapter to its reader, which writes into the current element. The observers added
 * here are handed to each sheet reader.
 */
public class Dispatcher {

	/**
	 * This is replaced during a sheet. HSSFSheetReader points it at each new row before that row
	 * is visited.
	 */
	private Element activeElem;

	private List<Observer> observers = new ArrayList<Observer>();

	public void visit(VisitorObjectImpl object, HashMap params) {
		if (object instanceof HSSFSheetAdapter) {
			HSSFSheetReader reader = new HSSFSheetReader();
			// The observers are copied onto each new sheet reader. HSSFSheetReader.addObserver
			// drops all but preview observers in preview mode.
			for (Observer observer : observers) {
				reader.addObserver(observer);
			}
			reader.read((HSSFSheetAdapter) object, activeElem, params, this);
		} else if (object instanceof HSSFRowAdapter) {
			new HSSFRowReader().read((HSSFRowAdapter) object, activeElem, params, this);
		} else if (object instanceof HSSFCellAdapter) {
			new HSSFCellReader().read((HSSFCellAdapter) object, activeElem, params, this);
		}
	}

	public void setCurrentElement(Element elem) {
		activeElem = elem;
	}

	public void addObserver(Observer observer) {
		observers.add(observer);
	}
}
