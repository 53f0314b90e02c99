package br.com.welmeren.osgi.dds.exception;

/**
 * A failure reading the data dictionary.
 */
public class DdsException extends Exception {

	private static final long serialVersionUID = 1L;

	public DdsException(final String message) {
		super(message);
	}
}
