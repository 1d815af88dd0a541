/*
 * Unwraps a block-level content control: its properties are not read, and only its content element
 * is visited, into the same element as the surrounding blocks.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSdtBlock;

public class SdtBlockVisitor extends AbstractVisitor {

	/**
	 * The content control's content in place.
	 */
	public void read(CTSdtBlock sdt, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		visit(sdt.getSdtContent(), elem, params, dispatcher);
	}
}
