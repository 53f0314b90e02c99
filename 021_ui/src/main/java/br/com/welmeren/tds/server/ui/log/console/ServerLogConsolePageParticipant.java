/*
 * Adds three items to each server-log console page's toolbar, in the launch group and in this
 * order: a refresh action, a label with the log's server name, and a close action for that
 * console. The same label is handed to the console so the console can update it.
 */
package br.com.welmeren.tds.server.ui.log.console;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleConstants;
import org.eclipse.ui.console.IConsolePageParticipant;
import org.eclipse.ui.console.actions.CloseConsoleAction;
import org.eclipse.ui.part.IPageBookViewPage;

/**
 * Barra do console de log de servidor: o botão de atualizar, o nome do servidor do log mostrado e o
 * botão de fechar.
 */
public class ServerLogConsolePageParticipant implements IConsolePageParticipant {

	@Override
	public void init(final IPageBookViewPage page, final IConsole console) {
		// The console cast means this participant only works with ServerLogConsole pages. Any
		// other console type fails with ClassCastException.
		final ServerNameLabel label = new ServerNameLabel();
		((ServerLogConsole) console).setServerNameLabelInformer(label);
		final IToolBarManager toolbar = page.getSite().getActionBars().getToolBarManager();
		toolbar.appendToGroup(IConsoleConstants.LAUNCH_GROUP, new RefreshServerLogAction());
		toolbar.appendToGroup(IConsoleConstants.LAUNCH_GROUP, label);
		toolbar.appendToGroup(IConsoleConstants.LAUNCH_GROUP, new CloseConsoleAction(console));
	}

	@Override
	public void dispose() {
	}

	@Override
	public void activated() {
	}

	@Override
	public void deactivated() {
	}

	@Override
	public <T> T getAdapter(final Class<T> adapter) {
		return null;
	}
}
