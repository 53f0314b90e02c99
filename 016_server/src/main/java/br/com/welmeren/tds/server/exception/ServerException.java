package br.com.welmeren.tds.server.exception;

/**
 * Failure of a server operation, with a numeric code.
 */
public class ServerException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public ServerException(final int code, final String message) {
		super(message);
		this.code = code;
	}

	public ServerException(final int code, final Throwable cause) {
		super(cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
