package net.fenlanix.exception;

/**
 * Signals that a document or one of its files could not be converted or written.
 */
public class XHTMLConversionException extends Exception {

	public XHTMLConversionException(String message, Throwable cause) {
		super(message, cause);
	}
}
