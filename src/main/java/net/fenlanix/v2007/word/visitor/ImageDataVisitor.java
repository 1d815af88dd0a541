/*
 * Writes the image that a VML imagedata names by relationship id out through writePart, and adds
 * an img that points at the returned path.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.img;

import schemasMicrosoftComVml.CTImageData;

public class ImageDataVisitor extends AbstractVisitor {

	/**
	 * The r:id image written as a file, and an img filling the shape.
	 */
	public void read(CTImageData imageData, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		String src = imageData.isSetId2() ? writePart(imageData.getId2(), params) : null;
		// With no id, or when writePart returns null, nothing is added.
		if (src != null) {
			img image = new img(src);
			// The percentages take their size from the enclosing element, such as the shape div
			// that carries the width and height.
			image.setStyle("width:100%;height:100%;");
			elem.addElementToRegistry(image);
		}
	}
}
