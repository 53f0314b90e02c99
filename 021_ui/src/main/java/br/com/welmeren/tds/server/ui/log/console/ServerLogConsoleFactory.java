package br.com.welmeren.tds.server.ui.log.console;

import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleFactory;
import org.eclipse.ui.console.IConsoleManager;

/**
 * Factory para definir um tipo de console a ser criado para exibir o log do servidor.
 * 
 */
public class ServerLogConsoleFactory implements IConsoleFactory {

	@Override
	public final void openConsole() {
		IConsoleManager consoleManager = ConsolePlugin.getDefault().getConsoleManager();
		ServerLogConsole serverConsole = ServerLogConsole.getInstance();
		/**
		 * Abre o console e faz a troca do console ativo para o log de servidor.
		 * Caso ele não exista é criado, senão exibo o console atual.
		 */
		consoleManager.showConsoleView(serverConsole);
		// Adding a console that is already registered has no effect, so repeated opens reuse the
		// singleton.
		consoleManager.addConsoles(new IConsole[] { serverConsole });
	}
}
