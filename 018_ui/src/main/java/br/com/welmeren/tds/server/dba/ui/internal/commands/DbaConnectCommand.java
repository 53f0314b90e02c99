/*
 * Handler that opens the DBAccess server selected in the servers view. A server already marked
 * connected gets its editor at once. Otherwise the handler runs the login command with two
 * parameters, the login dialog class and the server name, and that command opens the editor after
 * a good login. A failure on either path is shown in an error dialog instead of being thrown.
 */
package br.com.welmeren.tds.server.dba.ui.internal.commands;

import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.ServerDBAUIActivator;
import br.com.welmeren.tds.server.dba.ui.internal.editor.DBAMultiPageEditor;
import br.com.welmeren.tds.server.dba.ui.internal.tools.DBALoginDialog;
import br.com.welmeren.tds.server.ui.commands.ServerHandler;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.IHandlerService;

/**
 * Abre o servidor DBAccess selecionado na visão de servidores: conectado, o editor; senão, o login
 * (que abre o editor).
 */
public class DbaConnectCommand extends ServerHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		// Any other selection, including none, makes the command do nothing.
		if (!(getSelection() instanceof IDbaServerInfo)) {
			return null;
		}
		final IDbaServerInfo server = (IDbaServerInfo) getSelection();
		try {
			if (server.isConnected()) {
				DBAMultiPageEditor.open(HandlerUtil.getActiveWorkbenchWindowChecked(event).getActivePage(), server);
				return null;
			}
			final Map<String, Object> parameters = new HashMap<String, Object>();
			// DbaLoginCommand creates this class by reflection, so it must keep a public (Shell,
			// IServerInfo) constructor.
			parameters.put(DbaLoginCommand.PARAM_DIALOG, DBALoginDialog.class.getName());
			// The login command looks the server up again by this name.
			parameters.put(DbaLoginCommand.PARAM_SERVER, server.getName());
			final ICommandService commands = HandlerUtil.getActiveWorkbenchWindowChecked(event).getService(ICommandService.class);
			final IHandlerService handlers = HandlerUtil.getActiveWorkbenchWindowChecked(event).getService(IHandlerService.class);
			// Runs the login command through the workbench handler service with the parameters
			// above; null means no triggering UI event.
			handlers.executeCommand(ParameterizedCommand.generateCommand(commands.getCommand(DbaLoginCommand.ID), parameters), null);
		} catch (final Exception e) {
			// Errors from opening the editor and from running the login command both end up here.
			TdsLogging.getDefault().showError(ServerDBAUIActivator.PLUGIN_ID, String.format(Messages.DbaConnectCommand_1, e.getMessage()));
		}
		return null;
	}
}
