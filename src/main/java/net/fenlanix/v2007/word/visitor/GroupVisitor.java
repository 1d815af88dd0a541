/*
 * Wraps a VML group in a div so that the group's shapes and nested groups stay together in the
 * output.
 */
package net.fenlanix.v2007.word.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.v2007.word.Dispatcher;

import org.apache.ecs.Element;
import org.apache.ecs.xhtml.div;

import schemasMicrosoftComVml.CTGroup;

public class GroupVisitor extends AbstractVisitor {

	/**
	 * A div with the group's shapes and groups.
	 */
	public void read(CTGroup group, Element elem, HashMap params, Dispatcher dispatcher)
			throws XHTMLConversionException {
		div box = new div();
		// The div is registered with elem first, and the children are then visited into the div
		// instead of elem.
		elem.addElementToRegistry(box);
		visitChildren(group, box, params, dispatcher);
	}
}
