package net.fenlanix.v2003.xml;

import java.util.HashMap;

import net.fenlanix.v2003.excel.Dispatcher;

/**
 * An object of the workbook that the dispatcher hands to its reader.
 */
public abstract class VisitorObjectImpl {

	public void accept(Dispatcher dispatcher, HashMap params) {
		dispatcher.visit(this, params);
	}
}
