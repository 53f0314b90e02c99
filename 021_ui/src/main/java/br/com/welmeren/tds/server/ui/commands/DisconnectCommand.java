/*
 * Closes the selected server's connection if its connector is open, and then marks the server as
 * not connected; isEnabled offers this only for connected servers. Failures are printed and handed
 * to createThrow.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class DisconnectCommand extends ServerHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// Any other selection type makes execute do nothing.
		if (getSelection() instanceof IServerInfo) {
			final IServerInfo item = (IServerInfo) getSelection();

			// The flag is cleared only once the connector has been closed, so the server
			// stays shown as connected if disconnect fails.
			try {
				final IServerConnector connector = ServerConnectorFactory.getConnector(item);

				// A null connector or one already closed is skipped, but the flag is still cleared
				// below.
				if (connector != null) {
					if (connector.isConnected()) {
						connector.disconnect();
					}
				}
				item.setConnected(false);

			} catch (final Exception e) {
				e.printStackTrace();
				createThrow(e);
			}
		}

		return null;
	}

	@Override
	public boolean isEnabled() {
		if (!(getSelection() instanceof IServerInfo)) {
			return false;
		}
		final IServerInfo item = (IServerInfo) getSelection();
		if (item.isConnected() && super.isEnabled()) {
			return true;
		}

		return false;
	}
}
