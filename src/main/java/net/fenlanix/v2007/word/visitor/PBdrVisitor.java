/*
 * Turns a paragraph's border settings into one CSS border declaration per side.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPBdr;

public class PBdrVisitor extends AbstractVisitor {

	/**
	 * The borders of the paragraph.
	 */
	public void read(CTPBdr pBdr, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		String[] sides = { "top", "left", "bottom", "right" };
		// The four arrays line up by index, so borders[i] always belongs to sides[i].
		String[] borders = { border(pBdr.getTop()), border(pBdr.getLeft()),
				border(pBdr.getBottom()), border(pBdr.getRight()) };
		// Sides whose border result is null are skipped, so a paragraph with only a bottom border
		// gets just border-bottom.
		for (int i = 0; i < sides.length; i++) {
			if (borders[i] != null) {
				addStyle(elem, "border-" + sides[i] + ":" + borders[i] + ";");
			}
		}
	}
}
