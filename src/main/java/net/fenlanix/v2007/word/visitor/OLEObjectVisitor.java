package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.a;

import schemasMicrosoftComOfficeOffice.CTOLEObject;

public class OLEObjectVisitor extends AbstractVisitor {

	/**
	 * The embedded file written as a file, and a link to it labelled with its ProgID.
	 */
	public void read(CTOLEObject object, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		String href = object.isSetId() ? writePart(object.getId(), params) : null;
		if (href != null) {
			elem.addElementToRegistry(new a(href, String.valueOf(object.getProgID())));
		}
	}
}
