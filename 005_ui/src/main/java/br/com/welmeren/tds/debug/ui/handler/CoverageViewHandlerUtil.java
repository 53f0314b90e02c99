/*
 * Gives coverage command handlers shared access, through the execution event held from
 * construction, to the active page's coverage selection, to simple confirmation and warning
 * dialogs, and to the coverage view that receives refresh events. Each method looks up the active
 * window again on every call rather than caching it.
 */
package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.events.ICoverageRefreshEvent;
import br.com.welmeren.tds.debug.ui.views.CoverageViewSelection;
import br.com.welmeren.tds.debug.ui.views.TDSCoverageView;
import br.com.welmeren.tds.ui.UiUtils;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Convenience util class for code coverage commands handling
 * 
 */
public class CoverageViewHandlerUtil {

	private ExecutionEvent event;

	public CoverageViewHandlerUtil(ExecutionEvent event) {
		this.event = event;
	}

	public final CoverageViewSelection getSelection() {
		IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
		IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
		ISelection selection = activePage.getSelection();
		CoverageViewSelection coverageSelection = null;
		// Any other kind of selection, or none, yields null, which callers treat as nothing
		// selected.
		if(selection != null & selection instanceof CoverageViewSelection){
			coverageSelection = (CoverageViewSelection) selection;
		}
		return coverageSelection;
	}

	public final int getNumberOfItemsSelected(CoverageSession session) {
		CoverageViewSelection selection = getSelection();
		int numberOfItensSelected = 0;
		if(selection != null){
			// Counts the selected sessions plus the detail nodes selected under the given session,
			// e.g. 2 sessions and 3 nodes give 5.
			numberOfItensSelected = selection.getAllCurrentSelectedSessions().size() + selection.getAllDetailsNodeSelected(session).size(); 
		}
		return numberOfItensSelected;
	}

	public final boolean openConfirmationMessage(String message) {
		// A temporary shell parents the dialog and is disposed once the user answers.
		Shell shell = new Shell(Display.getCurrent());
		int response = UiUtils.openMessageDialog(shell, Messages.CoverageViewHandlerUtil_0, message, MessageDialog.CONFIRM,
				new String[] { "OK", Messages.CoverageViewHandlerUtil_2 }); //$NON-NLS-1$
		shell.dispose();
		// Only a response equal to MessageDialog.OK confirms; any other response returns false.
		if(response == MessageDialog.OK){
			return true;
		}else{
			return false;
		}
	}

	public final void openWarningMessage(String message) {
		Shell shell = new Shell(Display.getCurrent());
		UiUtils.openMessageDialog(shell, Messages.CoverageViewHandlerUtil_3, message, MessageDialog.INFORMATION,
				new String[] { "OK" }); //$NON-NLS-1$
		shell.dispose();
	}

	public final void fireRefreshRequest(ICoverageRefreshEvent refreshEvent) {
		IWorkbenchWindow activeWorkbenchWindow = HandlerUtil.getActiveWorkbenchWindow(event);
		IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
		// Looks the view up by its id on the active page and hands it the event.
		TDSCoverageView view = (TDSCoverageView) activePage.findView(TDSCoverageView.getViewId());
		view.refreshRequested(refreshEvent);
	}
}
