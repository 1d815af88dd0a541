package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.filter.CharacterFilter;
import org.apache.ecs.xhtml.span;
import org.apache.xmlbeans.XmlCursor;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;

public class LvlVisitor extends AbstractVisitor {

	/**
	 * The list label: the level's text with each %n replaced by the running count of the list's level
	 * n. The counts are kept in params per list; a level restarts when a higher one moves on.
	 */
	public void read(CTLvl lvl, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		XmlCursor cursor = lvl.newCursor();
		cursor.toParent();
		CTAbstractNum list = (CTAbstractNum) cursor.getObject();
		cursor.dispose();
		String key = "LIST_" + list.getAbstractNumId();
		if (params.get(key) == null) {
			params.put(key, new int[list.sizeOfLvlArray()]);
		}
		int[] counts = (int[]) params.get(key);
		int level = lvl.getIlvl().intValue();
		counts[level] = counts[level] == 0 && lvl.isSetStart() ? lvl.getStart().getVal().intValue()
				: counts[level] + 1;
		for (int i = level + 1; i < counts.length; i++) {
			counts[i] = 0;
		}
		String label = lvl.isSetLvlText() ? lvl.getLvlText().getVal() : "";
		for (int i = 0; i <= level; i++) {
			label = label.replace("%" + (i + 1), format(counts[i], list.getLvlArray(i)));
		}
		elem.addElementToRegistry(new span(new CharacterFilter().process(label) + "&#160;"));
	}

	/**
	 * @return the count in the level's number format: letters or digits
	 */
	private static String format(int count, CTLvl lvl) {
		STNumberFormat.Enum numFmt = lvl.isSetNumFmt() ? lvl.getNumFmt().getVal() : null;
		if (numFmt == STNumberFormat.LOWER_LETTER || numFmt == STNumberFormat.UPPER_LETTER) {
			String letter = String.valueOf((char) ('a' + (count - 1) % 26));
			return numFmt == STNumberFormat.LOWER_LETTER ? letter : letter.toUpperCase();
		}
		return String.valueOf(count);
	}
}
