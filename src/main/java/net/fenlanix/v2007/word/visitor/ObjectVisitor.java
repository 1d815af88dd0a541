/*
 * Visits an embedded object's children into the same element, so its VML preview shape and its OLE
 * object each produce their own output.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTObject;

public class ObjectVisitor extends AbstractVisitor {

	/**
	 * The embedded object's preview shape and its OLE object.
	 */
	public void read(CTObject object, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		visitChildren(object, elem, params, dispatcher);
	}
}
