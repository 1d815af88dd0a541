/*
 * Converts a VML text box by visiting the children of its content element into the given element;
 * a box without content writes nothing.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;

import schemasMicrosoftComVml.CTTextbox;

public class TxbVisitor extends AbstractVisitor {

	/**
	 * The paragraphs and tables of the text box.
	 */
	public void read(CTTextbox textbox, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		if (textbox.isSetTxbxContent()) {
			visitChildren(textbox.getTxbxContent(), elem, params, dispatcher);
		}
	}
}
