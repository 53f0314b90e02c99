/*
 * Reads the server name and environment from the command parameters. It either makes them current
 * directly or routes them through the login command. The change is broadcast only when the named
 * server ends up current.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IEnvironmentInfo;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerHelper;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Torna corrente o servidor e o ambiente escolhidos na barra de status e avisa a troca
 * (CHANGE_SERVER_ENVIRONMENT). Um ambiente ainda sem credencial validada passa pelo comando de
 * login, com o diálogo declarado para o servidor.
 */
public class SelectServerCommand extends ServerHandler {

	/**
	 * ID of the login command that is run when the environment still needs login.
	 */
	private static final String LOGIN = "br.com.welmeren.tds.server.ui.command.login"; //$NON-NLS-1$
	/**
	 * Parameter name searched for in the server's declared commands and passed on to the login
	 * command.
	 */
	private static final String LOGIN_DIALOG = "br.com.welmeren.tds.server.ui.command.loginDialog"; //$NON-NLS-1$

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final String name = event.getParameter("br.com.welmeren.tds.server.ui.command.selectServer.name"); //$NON-NLS-1$
		final String environment = event
				.getParameter("br.com.welmeren.tds.server.ui.command.selectServer.environment"); //$NON-NLS-1$
		final IServerManager2 serverManager = ServerManagerImpl.getInstance();
		final IAppServerInfo server = (IAppServerInfo) ServerManagerImpl.getInstance().getServer(name);
		// An unknown server name or a missing environment parameter aborts with an
		// ExecutionException, before any state changes.
		if (server == null || environment == null) {
			throw new ExecutionException(Messages.LoginCommand_44);
		}
		final IEnvironmentInfo info = server.searchEnvironment(environment);
		// Login is required when the server is disconnected, the environment is unknown to it, or
		// its credential is not yet validated.
		if (!server.isConnected() || info == null || !info.isCredentialValidated()) {
			login(server, environment);
			// After login the notification is sent only if the login made this server current; a
			// cancelled or failed login returns quietly.
			if (ServerManagerImpl.getInstance().getCurrentServer() != server) {
				return null;
			}
		} else {
			// Already validated: the server is made current first, then its current environment is
			// set.
			serverManager.setCurrentServer(server);
			server.setCurrentEnvironment(environment);
		}
		// Both paths reach this point. Without a notification service the switch still happens,
		// but it is not announced.
		final INotificationService service = WorkbenchActivator.getDefault().getNotificationService();
		if (service != null) {
			service.send(service.createNotification(INotification.EventType.CHANGE_SERVER_ENVIRONMENT, server));
		}
		return null;
	}

	/**
	 * Finds the login dialog declared for the server, then runs the login command with that
	 * dialog, the server name and the environment.
	 */
	private void login(final IAppServerInfo server, final String environment) throws ExecutionException {
		String dialog = null;
		// Every declared command is scanned and a later match overwrites an earlier one. If
		// nothing matches, the dialog stays null and is still put into the parameter map.
		for (final IConfigurationElement command : ServerHelper.getCommandList(server)) {
			for (final IConfigurationElement parameter : command.getChildren("parameter")) { //$NON-NLS-1$
				if (LOGIN_DIALOG.equals(parameter.getAttribute("name"))) { //$NON-NLS-1$
					dialog = parameter.getAttribute("value"); //$NON-NLS-1$
				}
			}
		}
		final Map<String, String> parameters = new HashMap<String, String>();
		parameters.put(LOGIN_DIALOG, dialog);
		parameters.put("br.com.welmeren.tds.server.ui.command.login.server", server.getName()); //$NON-NLS-1$
		parameters.put("br.com.welmeren.tds.server.ui.command.login.environment", environment); //$NON-NLS-1$
		final ICommandService commandService = PlatformUI.getWorkbench().getService(ICommandService.class);
		final Command command = commandService.getCommand(LOGIN);
		try {
			// Runs synchronously through the handler service. Any failure is rethrown as an
			// ExecutionException that keeps the cause.
			PlatformUI.getWorkbench().getService(IHandlerService.class)
					.executeCommand(ParameterizedCommand.generateCommand(command, parameters), null);
		} catch (final Exception e) {
			throw new ExecutionException(e.getMessage(), e);
		}
	}
}
