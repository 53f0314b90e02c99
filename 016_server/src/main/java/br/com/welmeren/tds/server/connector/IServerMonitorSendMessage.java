/*
 * Sends a text message to one connected user, who is chosen by user, computer, thread and server.
 */
package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.connector.version.ConnectionServer;
import br.com.welmeren.tds.server.connector.version.ConnectionServer.ConnectionState;

/**
 * Sends a text to a connected user.
 */
public interface IServerMonitorSendMessage {

	/**
	 * AUTO makes ServerConnectorHandler connect before this call when the connector is not
	 * connected.
	 */
	@ConnectionServer(state = ConnectionState.AUTO)
	void sendMessageUser(String user, String computer, Long thread, String server, String message) throws Exception;
}
