package net.fenlanix.util;

import java.util.Observable;

/**
 * Sends a job's progress messages to its observers.
 */
public class ConversionObservable extends Observable {

	protected void doNotify(Object message) {
		setChanged();
		notifyObservers(message);
	}
}
