/*
 * Reconnects the selected connected server: it gets the server's connector from
 * ServerConnectorFactory, disconnects it, then connects it again with the connector's own
 * connection type. After each step, finalizeProcess copies the connector's connection state into
 * the IServerInfo and logs a message, so the tree flag follows what the connector reports.
 * Failures are printed and logged rather than thrown.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Operação que realiza uma reconexão entre o DevStudio e o Appserver através
 * do menu de contexto na treeview.
 * 
 */
public class ReConnectCommand extends ServerHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {

		// This is null when the selection is not a server or the factory call failed, and then the
		// command does nothing.
		final IAppServerConnector connector = getConnector();

		if (connector != null) {

			TdsLogging.getDefault().logInformation(String
					.format("Reconectando o servidor %s ", connector.getServerInfo().getName()));
			// Disconnect and connect each catch their own exceptions, so a failed disconnect still
			// lets the connect attempt run.
			this.disconnect(connector);
			this.connect(connector);

		}

		return null;
	}

	/****************************************************************/
	/*********************** Métodos Privados ************************/
	/****************************************************************/

	/**
	 * Recupera o conector TDS.
	 * 
	 * @return
	 */
	private IAppServerConnector getConnector() {

		final IItemInfo selection = getSelection();
		IAppServerConnector connector = null;
		if (selection != null && (selection instanceof IServerInfo)) {

			final IServerInfo server = (IServerInfo) selection;
			try {
				connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
			} catch (final Exception e) {
				e.printStackTrace();
				TdsLogging.getDefault()
						.logError("Problema ao recuperar o conector do servidor selectionado");
				TdsLogging.getDefault().logError(e);
			}
		}

		return connector;
	}

	/**
	 * Desconecta do servidor.
	 * 
	 * @param connector
	 */
	private void disconnect(final IAppServerConnector connector) {

		try {

			connector.disconnect();
			// The flag is read after disconnect returns, so the server item shows the real state;
			// the message is logged whatever that state is.
			this.finalizeProcess(connector, connector.isConnected(),
					"Servidor %s desconectado");
		} catch (final Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError("Problema ao tentar desconectar o servidor");
			TdsLogging.getDefault().logError(e);
		}
	}

	/**
	 * Conecta ao servidor.
	 * 
	 * @param connector
	 */
	private void connect(final IAppServerConnector connector) {

		try {

			// Reuses the connection type already held by the connector, so the server reconnects
			// in the same mode.
			connector.connect(connector.getConnType());
			this.finalizeProcess(connector, connector.isConnected(),
					"Servidor %s reconectado com sucesso");
		} catch (final Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().logError("Problema ao tentar conectar o servidor");
			TdsLogging.getDefault().logError(e);
		}
	}

	/**
	 * Finaliza o processo.
	 * 
	 * @param connector
	 * @param connected
	 * @param messageFormat
	 */
	private void finalizeProcess(final IAppServerConnector connector,
			final boolean connected, final String messageFormat) {
		final IServerInfo serverInfo = connector.getServerInfo();
		serverInfo.setConnected(connected);
		TdsLogging.getDefault()
				.logInformation(String.format(messageFormat, serverInfo.getName()));
	}

	@Override
	public boolean isEnabled() {
		final IItemInfo selection = getSelection();

		boolean enabled = false;
		if (selection instanceof IServerInfo) {
			final IServerInfo server = (IServerInfo) selection;
			// A server that is not connected cannot be reconnected; a non-server selection also
			// leaves this false.
			enabled = server.isConnected()
					&& super.isEnabled();
		}

		return enabled;
	}
}
