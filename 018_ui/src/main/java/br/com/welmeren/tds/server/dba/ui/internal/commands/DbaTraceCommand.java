/*
 * Handler that starts tracing one DBAccess thread chosen in the connection monitor. It opens a
 * trace view for that thread, gives it the server, thread id and environment, and then starts the
 * trace. Selections that are not DBAccess connection rows are ignored, and failures are shown with
 * the thread id in an error dialog.
 */
package br.com.welmeren.tds.server.dba.ui.internal.commands;

import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.ServerDBAUIActivator;
import br.com.welmeren.tds.server.dba.ui.internal.view.DBAccessRastrearView;
import br.com.welmeren.tds.server.ui.internal.monitors.views.ItemMonitor;
import br.com.welmeren.tds.server.ui.monitor.IItemMonitor;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Rastreia a thread de um servidor DBAccess selecionada no monitor de conexões: abre a visão de
 * rastreamento da thread (uma por thread), com o servidor e o ambiente, e inicia o rastreamento.
 */
public class DbaTraceCommand extends AbstractHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		// The cast assumes a structured selection; the Checked call throws ExecutionException when
		// there is no selection.
		final Object selected = ((IStructuredSelection) HandlerUtil.getCurrentSelectionChecked(event)).getFirstElement();
		// All three must hold: a monitor item, a DBAccess server behind it, and a row of type
		// CONNECTION.
		if (!(selected instanceof IItemMonitor) || !(((IItemMonitor) selected).getServerInfo() instanceof IDbaServerInfo)
				|| ((IItemMonitor) selected).getMonitorType() != ItemMonitor.MonitorType.CONNECTION) {
			return null;
		}
		final IItemMonitor thread = (IItemMonitor) selected;
		try {
			// The thread id is the secondary view id, so each thread gets its own view instance,
			// and tracing the same thread again shows and activates that instance.
			final DBAccessRastrearView view = (DBAccessRastrearView) HandlerUtil.getActiveWorkbenchWindowChecked(event).getActivePage()
					.showView(DBAccessRastrearView.VIEW_ID, thread.getThreadId(), IWorkbenchPage.VIEW_ACTIVATE);
			// Server, thread id and environment are all set before runRastreamAtualize is called.
			view.setServerRastrea((IDbaServerInfo) thread.getServerInfo());
			view.setThreadRastreaDialogID(thread.getThreadId());
			view.setEnvironment(thread.getEnvironment());
			view.runRastreamAtualize();
		} catch (final Exception e) {
			TdsLogging.getDefault().showError(ServerDBAUIActivator.PLUGIN_ID, String.format(Messages.DbaTraceCommand_0, thread.getThreadId(), e.getMessage()));
		}
		return null;
	}
}
