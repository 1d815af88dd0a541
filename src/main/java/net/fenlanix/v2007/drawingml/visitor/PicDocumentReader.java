/*
 * Turns a DrawingML picture into an img element inside the current element, sized in points from
 * the picture's extent.
 */
package net.fenlanix.v2007.drawingml.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;
import net.fenlanix.v2007.word.visitor.AbstractVisitor;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.img;
import org.openxmlformats.schemas.drawingml.x2006.main.CTPositiveSize2D;
import org.openxmlformats.schemas.drawingml.x2006.picture.CTPicture;
import org.openxmlformats.schemas.drawingml.x2006.picture.PicDocument;

public class PicDocumentReader extends AbstractVisitor {

	/**
	 * The blip's r:embed image written as a file, and an img with the picture's size: EMU / 12700
	 * gives points.
	 */
	public void read(PicDocument picture, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		CTPicture pic = picture.getPic();
		String src = writePart(pic.getBlipFill().getBlip().getEmbed(), params);
		// A missing relationship adds nothing, so the picture is dropped without a trace.
		if (src != null) {
			img image = new img(src);
			CTPositiveSize2D size = pic.getSpPr().getXfrm().getExt();
			// pt divides as a float, so cx 1270000 gives 1270000 / 12700 = 100.0pt and cy 635000
			// gives 50.0pt.
			image.setStyle("width:" + pt(size.getCx(), 12700) + ";height:" + pt(size.getCy(), 12700)
					+ ";");
			elem.addElementToRegistry(image);
		}
	}
}
