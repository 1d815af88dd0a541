package net.fenlanix.v2003.excel.reader;

import java.util.Observable;

/**
 * The readers' base: observers may follow what a reader writes.
 */
public abstract class AbstractReader extends Observable {
}
