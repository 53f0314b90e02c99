/*
 * Event of type DEBUGSTART that the server raises when a debug session starts, holding the session
 * id it was given.
 */
package br.com.welmeren.tds.server.connector.events;

/**
 * The server started a debug session.
 */
public class DebugStartedEvent extends AppServerEvent {

	private final String debugId;

	public DebugStartedEvent(final String debugId) {
		super(ApplicationServerEventType.DEBUGSTART);
		this.debugId = debugId;
	}

	public String getDebugId() {
		return debugId;
	}
}
