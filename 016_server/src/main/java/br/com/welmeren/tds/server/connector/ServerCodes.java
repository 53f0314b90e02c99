package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.Messages;

import org.eclipse.core.runtime.IStatus;

/**
 * Known compile problems, each with a code kept in the problem marker so a quick fix can find it.
 */
public enum ServerCodes {
	_COMPILE_INCLUDE_LIST_NOT_EXIST(1001, IStatus.ERROR, Messages.ServerCodes_0),
	COMPILE_PROTHEUS_CH_NOT_FOUND(1002, IStatus.ERROR, Messages.ServerCodes_3),
	_COMPILATION_KEY(1003, IStatus.ERROR, Messages.ServerCodes_4);

	private final int code;
	private final int severity;
	private final String message;

	ServerCodes(final int code, final int severity, final String message) {
		this.code = code;
		this.severity = severity;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public int getSeverity() {
		return severity;
	}

	public String getMessage() {
		return message;
	}
}
