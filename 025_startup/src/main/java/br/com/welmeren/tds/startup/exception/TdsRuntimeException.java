/*
 * Unchecked exception that passes a message, a cause or both straight to RuntimeException.
 */
package br.com.welmeren.tds.startup.exception;

/**
 *
 * Runtime exception for TDS issues
 *
 */
public class TdsRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public TdsRuntimeException(String message) {
		super(message);
	}

	public TdsRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public TdsRuntimeException(Throwable cause) {
		super(cause);
	}

}
