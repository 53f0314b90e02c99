package br.com.welmeren.osgi.messageservice.types;

/**
 * Fim da conexão pedido pelo servidor.
 */
public class TQuitException extends br.com.welmeren.tds.core.server.lib_base.TQuitException {

	private static final long serialVersionUID = 1L;
}
