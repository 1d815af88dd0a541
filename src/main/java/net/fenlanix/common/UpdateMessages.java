package net.fenlanix.common;

/**
 * Builds the progress messages that the jobs send to their observers.
 */
public class UpdateMessages {

	public static String createUpdateMessage(String message) {
		return message;
	}

	public static String createUpdateMessage(String message, Exception e) {
		return message + ": " + e;
	}
}
