package net.fenlanix.util;

import java.util.Observable;
import java.util.Observer;

/**
 * Prints the progress messages of a job.
 */
public class TransformationObserver implements Observer {

	public void update(Observable o, Object message) {
		System.out.println(message);
	}
}
