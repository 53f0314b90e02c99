package br.com.welmeren.tds.server.internal;

/**
 * Informações de servidor Protheus.
 * 
 */
public final class ProtheusServerInfo extends AppServerInfo {

	/**
	 * Constructor.
	 * 
	 */
	public ProtheusServerInfo() {
	}

	/**
	 * Constructor.
	 * 
	 * @param name Server name.
	 */
	public ProtheusServerInfo(final String name) {
		// The name is handled entirely by AppServerInfo; this class adds no state of its own.
		super(name);
	}

}
