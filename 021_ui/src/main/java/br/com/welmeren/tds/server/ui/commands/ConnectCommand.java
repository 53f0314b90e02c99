/*
 * Forwards a connect request for the selected server to the login command: it reads the dialog
 * class parameter, pairs it with the server's name, and runs the login command through the
 * workbench handler service. Any failure, including its own missing-parameter check, is caught and
 * shown as an error, so execute returns null without throwing.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.services.IServiceLocator;

public class ConnectCommand extends ServerHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
            IServerInfo server = (IServerInfo) getSelection();
			String loginDialog = event.getParameter("br.com.welmeren.tds.server.ui.command.loginDialog");
            String serverName = server.getName();
            // Both values become required parameters of the login command, so a missing one is
            // rejected here before the command is built.
            if (loginDialog == null || loginDialog.isEmpty() || serverName == null || serverName.isEmpty()) {
                throw new ExecutionException(Messages.ConnectCommand_0);
            }
            IServiceLocator serviceLocator = PlatformUI.getWorkbench();
            ICommandService commandService = serviceLocator.getService(ICommandService.class);
            Command command = commandService.getCommand("br.com.welmeren.tds.server.ui.command.login");
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("br.com.welmeren.tds.server.ui.command.loginDialog", loginDialog);
            parameters.put("br.com.welmeren.tds.server.ui.command.login.server", serverName);
            // The command is built from a map keyed by parameter id; the login handler reads the
            // same ids back from its event.
            ParameterizedCommand pc = ParameterizedCommand.generateCommand(command, parameters);
            IHandlerService handlerService = serviceLocator.getService(IHandlerService.class);
            handlerService.executeCommand(pc, null);
	
		} catch (Exception e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.server.ui", e);
		}

		return null;
	}

	@Override
	public boolean isEnabled() {
		if (!(getSelection() instanceof IServerInfo)) {
			return false;
		}
		IServerInfo server = (IServerInfo) getSelection();
		// Enabled only for a server that is not yet connected, and only when the base handler also
		// allows it.
		if (!server.isConnected() && super.isEnabled()) {
			return true;
		}

		return false;
	}

}
