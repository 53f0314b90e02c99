/*
 * The constructors pass the message and cause straight to Exception, so the cause's stack trace
 * stays reachable.
 */
package br.com.welmeren.tds.startup.exception;

/**
 *
 * Checked exception for TDS issues
 *
 */
public class TdsException extends Exception {

	private static final long serialVersionUID = 1L;

	public TdsException(String message) {
		super(message);
	}

	public TdsException(String message, Throwable cause) {
		super(message, cause);
	}

	public TdsException(Throwable cause) {
		super(cause);
	}

}
