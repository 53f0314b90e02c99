/*
 * Checked exception for the ERD module, with the four usual message and cause constructors.
 */
package br.com.welmeren.tds.erd.exception;

public class ErdException extends Exception {

	public ErdException() {
		super();
	}

	public ErdException(String message) {
		super(message);
	}

	public ErdException(String message, Throwable cause) {
		super(message, cause);
	}

	public ErdException(Throwable cause) {
		super(cause);
	}

}
