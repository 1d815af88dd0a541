package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTTblBorders;

public class TblBordersVisitor extends AbstractVisitor {

	/**
	 * Keeps the borders for the table's cells in params: each side takes the inside border where it
	 * is drawn, else the outer one.
	 */
	public void read(CTTblBorders borders, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		params.put("CELL_BORDERS", side("top", borders.getInsideH(), borders.getTop())
				+ side("left", borders.getInsideV(), borders.getLeft())
				+ side("bottom", borders.getInsideH(), borders.getBottom())
				+ side("right", borders.getInsideV(), borders.getRight()));
	}

	private static String side(String name, CTBorder inside, CTBorder outer) {
		String css = border(inside) != null ? border(inside) : border(outer);
		return css == null ? "" : "border-" + name + ":" + css + ";";
	}
}
