/*
 * Converts an anchored, floating drawing the same way as an inline one, by passing its graphic to
 * the readGraphic method inherited from InlineVisitor.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.drawingml.x2006.wordprocessingDrawing.CTAnchor;

public class AnchorVisitor extends InlineVisitor {

	/**
	 * The anchored graphic, in the flow of the text.
	 */
	public void read(CTAnchor anchor, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		// Position, wrapping and extent of the anchor are not read, so only the picture reaches
		// the output.
		readGraphic(anchor.getGraphic(), elem, params, dispatcher);
	}
}
