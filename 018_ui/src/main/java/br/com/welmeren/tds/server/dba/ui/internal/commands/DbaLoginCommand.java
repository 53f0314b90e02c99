/*
 * Handler that logs in to the DBAccess server named in a command parameter. It gets the factory's
 * connector and connects, then shows the login dialog whose class is given in another parameter,
 * and passes the dialog's data to connector.login. On success it marks the server connected and
 * opens its editor. Cancel or a refused login disconnects again, and an exception drops the
 * connector from the factory.
 */
package br.com.welmeren.tds.server.dba.ui.internal.commands;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.ServerDBAUIActivator;
import br.com.welmeren.tds.server.dba.ui.internal.editor.DBAMultiPageEditor;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.tools.ILoginDialog;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Conecta a um servidor DBAccess: o diálogo (classe no parâmetro) pede usuário e senha, conferidos
 * com os do dbaccess.ini; conectado, abre o editor do servidor.
 */
public class DbaLoginCommand extends AbstractHandler {

	/**
	 * Command id that DbaConnectCommand uses to run this handler.
	 */
	public static final String ID = "br.com.welmeren.tds.server.dba.ui.command.login"; //$NON-NLS-1$
	/**
	 * Parameter holding the fully qualified class name of the ILoginDialog to show.
	 */
	public static final String PARAM_DIALOG = "br.com.welmeren.tds.server.dba.ui.command.loginDialog"; //$NON-NLS-1$
	/**
	 * Parameter holding the server name as known to ServerManagerImpl.
	 */
	public static final String PARAM_SERVER = "br.com.welmeren.tds.server.dba.ui.command.login.server"; //$NON-NLS-1$

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final IServerInfo server = ServerManagerImpl.getInstance().getServer(event.getParameter(PARAM_SERVER));
		// Also catches a name that matches no server or names a server of another kind.
		if (!(server instanceof IDbaServerInfo)) {
			throw new ExecutionException(Messages.DbaLoginCommand_2);
		}
		try {
			final IDbaServerConnector connector = (IDbaServerConnector) ServerConnectorFactory.getConnector(server);
			// The connection opens before the dialog, so each exit below disconnects or drops the
			// connector.
			connector.connect(ConnType.DEBUG);
			final Shell shell = HandlerUtil.getActiveShell(event);
			// The class needs a public (Shell, IServerInfo) constructor and must implement
			// ILoginDialog; otherwise reflection or the cast throws and the catch below reports
			// it.
			final ILoginDialog dialog = (ILoginDialog) Class.forName(event.getParameter(PARAM_DIALOG))
					.getConstructor(Shell.class, IServerInfo.class).newInstance(shell, server);
			// Cancel closes the connection without any message.
			if (dialog.open() != Window.OK) {
				connector.disconnect();
				return null;
			}
			// The dialog's data map is handed to the connector, which decides whether the login is
			// accepted.
			if (!connector.login(dialog.getDataMap())) {
				connector.disconnect();
				TdsLogging.getDefault().showError(ServerDBAUIActivator.PLUGIN_ID, Messages.DbaLoginCommand_9);
				return null;
			}
			// Marked connected first, so DbaConnectCommand later opens the editor directly without
			// asking for a login again.
			server.setConnected(true);
			DBAMultiPageEditor.open(HandlerUtil.getActiveWorkbenchWindowChecked(event).getActivePage(), (IDbaServerInfo) server);
		} catch (final Exception e) {
			// Removes the connector from the factory, so a later login gets a new one instead of
			// the one the failure left behind.
			ServerConnectorFactory.removeConnector(server);
			TdsLogging.getDefault().showError(ServerDBAUIActivator.PLUGIN_ID, String.format(Messages.DbaLoginCommand_17, e.getMessage()));
		}
		return null;
	}
}
