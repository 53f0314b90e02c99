package br.com.welmeren.tds.server.ui.log.console.commands;

import br.com.welmeren.tds.server.ui.Messages;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Atualiza o console de log do servidor a cada 2 minutos, até o item do console ser removido.
 */
public class RefreshConsoleLog2Minutes extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		new RefreshServerConsoleLogJob(Messages.RefreshServerLogAction_0, 120000).schedule();
		return null;
	}
}
