package com.welmeren.jsenhap.exception;

/**
 * Falha ao obter a identificação da máquina pela biblioteca nativa.
 */
public class JSenhaPWrapperException extends Exception {

	private static final long serialVersionUID = 1L;

	public JSenhaPWrapperException(String message) {
		super(message);
	}
}
