package br.com.welmeren.tds.server.connector.events;

/**
 * Hears the requests of the application server; the answer is set on the event.
 */
public interface IAppServerListener {

	boolean serverEvent(IAppServerEvent event) throws InterruptedException;
}
