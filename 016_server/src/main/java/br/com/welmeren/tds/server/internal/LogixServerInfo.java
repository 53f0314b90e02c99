package br.com.welmeren.tds.server.internal;

/**
 * Informações de servidor Logix.
 * 
 */
public final class LogixServerInfo extends AppServerInfo {

	/**
	 * Constructor.
	 * 
	 */
	public LogixServerInfo() {

	}

	/**
	 * Constructor.
	 * 
	 * @param name Server name.
	 */
	public LogixServerInfo(final String name) {
		// The name is handled entirely by AppServerInfo; this class adds no state of its own.
		super(name);
	}

}
