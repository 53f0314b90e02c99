package br.com.welmeren.tds.debug.listener;

import br.com.welmeren.tds.server.connector.events.IAppServerEvent;

/**
 * Listener dos eventos do DEBUG do TDS.
 */
public interface ITDSDebugEventListener {

	/**
	 * Evento do elemento DEBUG.
	 * 
	 * @param event Dados do evento.
	 */
	void handleEvent(IAppServerEvent event);

}
