package br.com.welmeren.tds.debug.listener;

import br.com.welmeren.tds.debug.events.ICoverageRefreshEvent;

/**
 * This listener is notified when a refresh of the coverage data is requested.
 */
public interface IRefreshRequestListener {

	void refreshRequested(ICoverageRefreshEvent event);

}
