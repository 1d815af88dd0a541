package net.fenlanix.common;

/**
 * The iterator a conversion job returns; releaseData is called once the pages are written.
 */
public interface IContentIterator extends IContentIterable {

	void releaseData();
}
