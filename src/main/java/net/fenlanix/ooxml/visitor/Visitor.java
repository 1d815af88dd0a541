package net.fenlanix.ooxml.visitor;

import java.util.HashMap;

import net.fenlanix.exception.XHTMLConversionException;
import net.fenlanix.util.ConversionObservable;

import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

/**
 * Takes the objects of an OOXML document and converts each into XHTML.
 */
public abstract class Visitor extends ConversionObservable {

	public abstract void visit(XmlComplexContentImpl object, HashMap params)
			throws XHTMLConversionException;
}
