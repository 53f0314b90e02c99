package br.com.welmeren.tds.debug.listener;

import br.com.welmeren.tds.debug.coverage.event.ICoverageEvent;

/**
 * Este listener é notificado quando o job executa um evento.
 */
public interface ICoverageJobListener {

	/**
	 * Implementação para processar o evento de job.
	 * @param event
	 */
	void handleEvent(final ICoverageEvent event);

}
