/*
 * Toolbar action that calls refresh() on the shared server log console, repeating the last server
 * and environment it showed. Any exception is logged by its message and printed. The label,
 * tooltip, description and icon come from Messages and the UI activator.
 */
package br.com.welmeren.tds.server.ui.log.console;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Ação para atualizar o log do servidor.
 * 
 */
public class RefreshServerLogAction extends Action {

	@Override
	public void run() {
		try {
			// Looked up on every run, so after a dispose it acts on the replacement instance.
			ServerLogConsole.getInstance().refresh();
		} catch (Exception e) {
			TdsLogging.getDefault().logError(e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public String getDescription() {
		return Messages.RefreshServerLogAction_0;
	}

	@Override
	public String getToolTipText() {
		return Messages.RefreshServerLogAction_1;
	}

	@Override
	public String getText() {
		return Messages.RefreshServerLogAction_2;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return ServerUIActivator.getDefault().getImageDescriptor("icons/refresh.gif");
	}

}
