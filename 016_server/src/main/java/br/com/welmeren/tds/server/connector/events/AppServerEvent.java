package br.com.welmeren.tds.server.connector.events;

/**
 * Base of the requests of the application server.
 */
public abstract class AppServerEvent implements IAppServerEvent {

	private final ApplicationServerEventType eventType;

	protected AppServerEvent(final ApplicationServerEventType eventType) {
		this.eventType = eventType;
	}

	@Override
	public ApplicationServerEventType getEventType() {
		return eventType;
	}
}
