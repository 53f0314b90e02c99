/*
 * Stops the selected connected server through its connector after the user confirms, then marks it
 * disconnected. The command is offered only for connected Protheus or Logix servers. A localhost
 * server always qualifies; otherwise Logix needs the stop flag, and Protheus also needs the
 * persistent "UserTypeServer" property to equal "0". Any error from the factory or the stop call
 * goes to createThrow.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.LogixServerInfo;
import br.com.welmeren.tds.server.internal.ProtheusServerInfo;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIUtil;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;

/**
 * Classe que para a execução de um servidor do AppServer.
 * 
 */
public class StopServerCommand extends ServerHandler {

	/****************************************************************/
	/**************************** Métodos **************************/
	/****************************************************************/

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final IServerInfo server = (IServerInfo) getSelection();
		IAppServerConnector connector = null;

		try {

			// Cancelling the confirmation skips the connector lookup and leaves the server state
			// unchanged.
			final boolean isConfirmed = MessageDialog.openConfirm(
					Display.getDefault().getActiveShell(), Messages.StopServerCommand_0,
					Messages.StopServerCommand_1);

			if (isConfirmed) {
				connector = (IAppServerConnector) ServerConnectorFactory
						.getConnector(server);

				connector.stopServer();
				// This runs only when stopServer returned normally; if it throws, the connected
				// flag stays as it was.
				server.setConnected(false);
			}

		} catch (final Exception e) {
			createThrow(e);
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean isEnabled() {
		final IItemInfo selection = this.getSelection();
		if (!(selection instanceof IServerInfo)) {
			return false;
		}

		// Only server selections reach this cast.
		final IServerInfo serverInfo = (IServerInfo) selection;

		boolean enable = false;

		// Server types other than ProtheusServerInfo and LogixServerInfo leave enable false even
		// when connected.
		if (serverInfo.isConnected()) {

			if (serverInfo instanceof ProtheusServerInfo) {
				enable = this.isEnabledProtheus(serverInfo);
			} else if (serverInfo instanceof LogixServerInfo) {
				enable = this.isEnabledLogix(serverInfo);
			}

		}

		return enable;
	}

	private boolean isEnabledLogix(final IServerInfo serverInfo) {
		final LogixServerInfo logixInfo = (LogixServerInfo) serverInfo;

		// isStopServerEnabled only matters for remote servers, since localhost already grants
		// permission.
		final boolean hasPermission = ServerUIUtil.isLocalhost(serverInfo)
				|| logixInfo.isStopServerEnabled();

		return hasPermission;
	}

	private boolean isEnabledProtheus(final IServerInfo serverInfo) {
		// A null "UserTypeServer" value never equals "0", so without that property only a
		// localhost server qualifies.
		final ProtheusServerInfo protheusInfo = (ProtheusServerInfo) serverInfo;

		// pega o tipo de usuário informado na validação de acesso
		final String userType = protheusInfo
				.getPersistentProperty("UserTypeServer");

		// verifica se é admin ou usuário autorizado
		final boolean hasPermission = ServerUIUtil.isLocalhost(serverInfo)
				|| ("0".equals(userType) && protheusInfo.isStopServerEnabled());

		return hasPermission;
	}

}
