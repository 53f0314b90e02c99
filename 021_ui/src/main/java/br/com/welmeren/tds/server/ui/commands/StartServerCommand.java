/*
 * Starts the selected local server, and can send its output to a console titled with the server
 * name and its AppServer path. A start failure arrives as ServerException and is handed to
 * createThrow.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.startup.log.MessageKind;
import br.com.welmeren.tds.startup.ui.console.ConsoleWrapper;
import br.com.welmeren.tds.startup.ui.console.TdsConsole;

import java.io.PrintStream;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Governa a nova operação "start". <br>
 * 
 * 
 */
public class StartServerCommand extends ServerHandler {

	/****************************************************************/
	/****************************** Métodos ************************/
	/****************************************************************/

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {

		final IServerInfo server = (IServerInfo) this.getSelection();

		PrintStream printStream = null;

		// Without console logging, printStream stays null, and that null is what startServer
		// receives.
		if (server.isConsoleLog()) {
			// console com o nome do servidor e o caminho do AppServer no título
			final ConsoleWrapper line = TdsConsole.getDefault().getConsoleWrapper(
					String.format(Messages.StartServerCommand_0,
							server.getName(), server.getAppServerPath()));
			// All server output written to this stream goes to the console with the MSG_DEFAULT
			// message kind.
			printStream = new PrintStream(line.getStream(MessageKind.MSG_DEFAULT));
		}

		try {
			server.startServer(printStream);
		} catch (final ServerException e1) {
			createThrow(e1);
			e1.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean isEnabled() {

		// Only an IServerInfo selection can be started. Starting is allowed only for local servers.
		final Object selection = getSelection();
		if (!(selection instanceof IServerInfo)) {
			return false;
		}
		final IServerInfo server = (IServerInfo) selection;
		// A remote server can never be started from here, even when the base handler is enabled.
		if ((super.isEnabled()) && (server.isLocalServer())) {
			return true;
		}

		return false;
	}

}
