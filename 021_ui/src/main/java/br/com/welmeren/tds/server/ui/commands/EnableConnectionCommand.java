/*
 * Switches the selected server's connector to allow or refuse connections, taking the flag from
 * the command's value parameter; errors from the factory or the connector go to createThrow.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class EnableConnectionCommand extends ServerHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		final IServerInfo server = (IServerInfo) getSelection();
		// Boolean.valueOf gives true only for "true" in any letter case; a missing parameter or
		// any other text gives false.
		Boolean enabled = Boolean.valueOf(event.getParameter("br.com.welmeren.tds.server.ui.parameter.value"));

		try {
			IServerConnector connector = ServerConnectorFactory.getConnector(server);
			connector.setEnableConnection(enabled);
		} catch (ServerException exception) {
			createThrow(exception);
		} catch (Exception e) {
			createThrow(e);
		}

		return null;
	}

}
