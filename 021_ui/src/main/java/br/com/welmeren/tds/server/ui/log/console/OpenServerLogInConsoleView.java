/*
 * Command handler that shows the server log for the environment selected in the workbench. It
 * requires the first selected element to be an environment whose parent is an application server.
 * It then refreshes the shared ServerLogConsole for that pair and schedules a
 * RefreshConsoleLog2Minutes run ten seconds later. Last, it registers the console and displays it
 * in a console view. A rejected selection or a failed view opening is logged, and the handler
 * returns null in every case.
 */
package br.com.welmeren.tds.server.ui.log.console;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.internal.EnvironmentInfo;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.log.console.commands.RefreshConsoleLog2Minutes;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.console.ConsolePlugin;
import org.eclipse.ui.console.IConsole;
import org.eclipse.ui.console.IConsoleView;

/**
 * Comando para abrir a view de log de servidor.
 * 
 */
@SuppressWarnings("restriction")
public class OpenServerLogInConsoleView extends AbstractHandler implements IHandler {
	/**
	 * Taken once when the class loads and shared by all calls.
	 */
	private static TdsLogging logging = TdsLogging.getDefault();

	@Override
	public final Object execute(final ExecutionEvent event) throws ExecutionException {

		ISelectionService selectionService = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
		IStructuredSelection selection = (IStructuredSelection) selectionService.getSelection();

		// Only the first element counts, so a multi-selection acts on its first item.
		Object firstElement = selection.getFirstElement();

		// instanceof is false for null, so an empty selection is logged and ignored.
		if (!(firstElement instanceof EnvironmentInfo)) {
			logging.logError(
					new StringBuilder(Messages.OpenServerLogInConsoleView_0).append(
							Messages.OpenServerLogInConsoleView_1).toString());
			return null;
		}

		EnvironmentInfo environment = (EnvironmentInfo) firstElement;
		final IItemInfo parentElement = environment.getParent();

		if (!(parentElement instanceof IAppServerInfo)) {
			logging.logError(new StringBuilder(Messages.OpenServerLogInConsoleView_2).append(
					Messages.OpenServerLogInConsoleView_3).toString());
			return null;
		}

		// Same object as parentElement, already checked above.
		IAppServerInfo appServerInfo = (IAppServerInfo) environment.getParent();
		// refresh writes through Display.asyncExec, so its text appears only once the UI thread is
		// free again.
		ServerLogConsole.getInstance().refresh(appServerInfo, environment.getName());

		// timerExec runs the runnable once on the UI thread after 10000 ms and reuses this
		// handler's event; an ExecutionException is only printed.
		Display.getDefault().timerExec(10000, new Runnable() {
			@Override
			public void run() {
				try {
					RefreshConsoleLog2Minutes log = new RefreshConsoleLog2Minutes();
					log.execute(event);
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
			}
		});

		try {
			// Registers the shared console, then brings a console view of its own (the main one is
			// pinned to the studio console) to the front showing it.
			ConsolePlugin.getDefault().getConsoleManager()
					.addConsoles(new IConsole[] { ServerLogConsole.getInstance() });

			IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();

			// VIEW_ACTIVATE brings the view to the front with focus; the cast relies on this id
			// naming a console view.
			IViewPart view = activePage.showView("org.eclipse.ui.console.ConsoleView", //$NON-NLS-1$
					"br.com.welmeren.tds.server.consoleLogParticipant", IWorkbenchPage.VIEW_ACTIVATE); //$NON-NLS-1$
			((IConsoleView) view).display(ServerLogConsole.getInstance());
		} catch (PartInitException e) {
			// On failure the console stays registered, and the refresh and timer already started
			// keep running.
			logging.logError(new StringBuilder(Messages.OpenServerLogInConsoleView_4).append(
					Messages.OpenServerLogInConsoleView_5).toString());
		}

		return null;
	}
}
