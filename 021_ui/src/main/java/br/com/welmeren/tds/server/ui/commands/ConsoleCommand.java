/*
 * Brings the console of a local server to the front. The console is looked up through TdsConsole
 * by a label formatted from the StartServerCommand_0 message with the server's name and
 * application server path. A server without console logging gets a ServerException passed to
 * createThrow instead.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.startup.ui.console.ConsoleWrapper;
import br.com.welmeren.tds.startup.ui.console.TdsConsole;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ConsoleCommand extends ServerHandler {

    @Override
    public Object execute(ExecutionEvent event) throws ExecutionException {
        final IServerInfo server = (IServerInfo) getSelection();
        
        if (server.isConsoleLog()) {
            final ConsoleWrapper console = TdsConsole.getDefault()
                    .getConsoleWrapper(String.format(Messages.StartServerCommand_0, server.getName(),
                            server.getAppServerPath()));
            console.activate();
        } else {
            createThrow(new ServerException(1, Messages.ConsoleCommand_1));
        }

        return null;
    }

    @Override
    public boolean isEnabled() {
        if (!(getSelection() instanceof IServerInfo)) {
            return false;
        }
        IServerInfo server = (IServerInfo) getSelection();

        // Offered only for local servers that log to a console; remote servers and servers without
        // console log stay disabled.
        if (server.isLocalServer() && server.isConsoleLog()) {
            return true;
        }

        return false;
    }

}
