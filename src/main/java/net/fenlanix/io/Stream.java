package net.fenlanix.io;

import java.io.OutputStream;

/**
 * An output file handed out by a StreamProvider, with the URI that pages use to link it.
 */
public class Stream {

	private OutputStream stream;

	private String uri;

	public Stream(OutputStream stream, String uri) {
		this.stream = stream;
		this.uri = uri;
	}

	public OutputStream getStream() {
		return stream;
	}

	/**
	 * @return the URI of the file, or null when the file is reached by its plain name
	 */
	public String getUri() {
		return uri;
	}
}
