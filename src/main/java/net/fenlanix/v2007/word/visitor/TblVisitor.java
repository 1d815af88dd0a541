package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.table;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTbl;

public class TblVisitor extends AbstractVisitor {

	/**
	 * A table with its properties, grid and rows. The cell borders of an enclosing table are kept
	 * aside while it is read.
	 */
	public void read(CTTbl tbl, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		Object cellBorders = params.remove("CELL_BORDERS");
		start(new table(), elem);
		addStyle(element, "border-collapse:collapse;");
		visitChildren(tbl, elem, params, dispatcher);
		params.put("CELL_BORDERS", cellBorders);
	}
}
