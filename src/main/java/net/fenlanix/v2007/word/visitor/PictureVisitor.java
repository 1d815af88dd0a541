/*
 * Visits a w:pict's children, its VML shapes and groups, into the same element without adding
 * markup of its own.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPicture;

public class PictureVisitor extends AbstractVisitor {

	/**
	 * The VML shapes and groups of a w:pict.
	 */
	public void read(CTPicture picture, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		visitChildren(picture, elem, params, dispatcher);
	}
}
