package net.fenlanix.v2007.word.visitor;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.io.IOUnit;
import net.fenlanix.util.FileUtilities;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.ElementAttributes;
import org.apache.ecs.MultiPartElement;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTOnOff;

/**
 * The visitors' base. The visitors of body, table, row, cell, paragraph and run keep the element
 * they write into in element, so that a page break can hand them a fresh one.
 */
public abstract class AbstractVisitor {

	protected MultiPartElement element;

	/**
	 * Called once a page break has written the page: the visitor goes on writing into a fresh
	 * element of the same kind and attributes, and returns it for the new page.
	 *
	 * @return the fresh element, or null when the visitor holds none
	 */
	public MultiPartElement resetContentAfterPageBreak() {
		if (element == null) {
			return null;
		}
		MultiPartElement old = element;
		try {
			element = old.getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		for (Enumeration names = old.attributes(); names.hasMoreElements();) {
			String name = (String) names.nextElement();
			element.addAttribute(name, old.getAttribute(name));
		}
		return element;
	}

	/**
	 * Adds the visitor's element to its parent and makes it the one written into.
	 */
	protected void start(MultiPartElement elem, Element parent) {
		parent.addElementToRegistry(elem);
		element = elem;
	}

	/**
	 * Hands the object's children to the dispatcher in document order, to be written into the
	 * visitor's element, or into elem when it has none.
	 */
	protected void visitChildren(XmlObject object, Element elem, HashMap params,
			Dispatcher dispatcher) throws XHTMLConversionException {
		XmlCursor cursor = object.newCursor();
		for (boolean found = cursor.toFirstChild(); found; found = cursor.toNextSibling()) {
			visit(cursor.getObject(), elem, params, dispatcher);
		}
		cursor.dispose();
	}

	/**
	 * Hands one object to the dispatcher, when it is a typed element.
	 */
	protected void visit(XmlObject object, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		if (object instanceof XmlComplexContentImpl && object.schemaType().getName() != null) {
			dispatcher.setCurrentElement(element != null ? element : elem);
			dispatcher.visit((XmlComplexContentImpl) object, params);
		}
	}

	/**
	 * Appends CSS declarations to the element's style.
	 */
	protected static void addStyle(Element elem, String css) {
		String style = ((ElementAttributes) elem).getAttribute("style");
		((ElementAttributes) elem).setStyle(style == null ? css : style + css);
	}

	/**
	 * @return the value in points, given how many of its units make a point
	 */
	protected static String pt(Object value, int perPoint) {
		return Float.parseFloat(value.toString()) / perPoint + "pt";
	}

	/**
	 * @return whether the toggle is present and not switched off
	 */
	protected static boolean isOn(CTOnOff onOff) {
		return onOff != null
				&& (!onOff.isSetVal() || !Arrays.asList("false", "off", "0").contains(
						onOff.xgetVal().getStringValue()));
	}

	/**
	 * @return the border as a CSS value, or null when it is missing, nil or none
	 */
	protected static String border(CTBorder border) {
		if (border == null || Arrays.asList("nil", "none").contains(border.getVal().toString())) {
			return null;
		}
		String color = border.isSetColor() ? border.xgetColor().getStringValue() : "auto";
		return (border.isSetSz() ? pt(border.getSz(), 8) : "1px") + " "
				+ ("double".equals(border.getVal().toString()) ? "double" : "solid") + " "
				+ ("auto".equals(color) ? "black" : "#" + color);
	}

	/**
	 * Writes the part that the document's relationship names as a file.
	 *
	 * @return the file's URI or name, or null when the document has no such relationship
	 */
	protected static String writePart(String relationshipId, HashMap params)
			throws XHTMLConversionException {
		PackagePart source = ((XWPFDocument) params.get(XWPFDocument.class.getName()))
				.getPackagePart();
		PackageRelationship relationship = source.getRelationship(relationshipId);
		if (relationship == null) {
			return null;
		}
		try {
			PackagePart part = source.getRelatedPart(relationship);
			String name = part.getPartName().getName();
			return FileUtilities.addFile(name.substring(name.lastIndexOf('/') + 1),
					part.getInputStream(), (IOUnit) params.get(IOUnit.class.getName()));
		} catch (Exception e) {
			throw new XHTMLConversionException("Cannot write " + relationshipId, e);
		}
	}
}
