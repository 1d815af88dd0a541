package net.fenlanix.io;

import java.io.InputStream;

/**
 * One conversion: the document's input stream and the provider that places the files written
 * from it.
 */
public class IOUnit {

	private InputStream inFileStream;

	private StreamProvider streamProvider;

	public IOUnit(InputStream inFileStream) {
		this.inFileStream = inFileStream;
	}

	public InputStream getInFileStream() {
		return inFileStream;
	}

	public StreamProvider getStreamProvider() {
		return streamProvider;
	}

	public void setStreamProvider(StreamProvider streamProvider) {
		this.streamProvider = streamProvider;
	}
}
