package br.com.welmeren.tds.server.ui.exception;

/**
 * Valor de campo recusado na validação de uma página de configuração.
 */
public class InvalidFieldException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidFieldException(final String message) {
		super(message);
	}
}
