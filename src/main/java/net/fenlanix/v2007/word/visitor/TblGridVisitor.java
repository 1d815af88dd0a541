/*
 * Emits one col per grid column into the given element, each with a CSS width taken from the
 * column's w value.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.col;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGrid;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblGridCol;

public class TblGridVisitor extends AbstractVisitor {

	/**
	 * A col for each grid column, with its width.
	 */
	public void read(CTTblGrid grid, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		// Columns come out in grid order, and an empty grid adds no col at all.
		for (CTTblGridCol gridCol : grid.getGridColArray()) {
			col column = new col();
			column.setStyle("width:" + pt(gridCol.getW(), 20) + ";");
			elem.addElementToRegistry(column);
		}
	}
}
