package br.com.welmeren.tds.server.connector.events;

/**
 * A request of the application server.
 */
public interface IAppServerEvent {

	ApplicationServerEventType getEventType();
}
