/*
 * Exception that keeps its own message field. When that field is null, getMessage falls back to
 * the superclass message and stores it.
 */
package br.com.welmeren.tds.sdk.exception;

public class ExceptionWithoutStack extends Exception {

	private String message;

	private static final long serialVersionUID = 1L;

	public ExceptionWithoutStack(final String message) {
		this.message = message;

	}

	@Override
	public String getMessage() {
		if (message == null) {
			message = super.getMessage();
		}

		return message;
	}

}
