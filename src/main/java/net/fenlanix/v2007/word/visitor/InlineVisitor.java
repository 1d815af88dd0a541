/*
 * Converts DrawingML graphics by looking in the graphic data for a pic:pic child, parsing it into
 * a PicDocument and sending that back through the dispatcher. AnchorVisitor inherits readGraphic,
 * so inline and anchored graphics share this path.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlException;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;
import org.openxmlformats.schemas.drawingml.x2006.main.CTGraphicalObject;
import org.openxmlformats.schemas.drawingml.x2006.picture.PicDocument;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTInline;

public class InlineVisitor extends AbstractVisitor {

	/**
	 * The inline graphic.
	 */
	public void read(CTInline inline, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		readGraphic(inline.getGraphic(), elem, params, dispatcher);
	}

	/**
	 * Hands the graphic's pic:pic to the dispatcher as a PicDocument.
	 */
	protected void readGraphic(CTGraphicalObject graphic, Element elem, HashMap params,
			Dispatcher dispatcher) throws XHTMLConversionException {
		// The cursor must be disposed in every case, which is why disposal sits in the finally
		// block.
		XmlCursor cursor = graphic.getGraphicData().newCursor();
		try {
			// Graphic data holding anything other than a picture, such as a chart, produces no
			// output.
			if (cursor.toChild(PicDocument.type.getDocumentElementName())) {
				// The target element is set on the dispatcher first, because visit receives only
				// the parsed object and params.
				dispatcher.setCurrentElement(elem);
				dispatcher.visit((XmlComplexContentImpl) PicDocument.Factory.parse(cursor.getDomNode()),
						params);
			}
		} catch (XmlException e) {
			// A parse failure is wrapped so that callers deal only with XHTMLConversionException.
			throw new XHTMLConversionException("Cannot read the picture", e);
		} finally {
			cursor.dispose();
		}
	}
}
