/*
 * Lets the user pick several environments of the selected application server in a dialog and
 * stores the checked names on the server; cancelling leaves the earlier selection unchanged. It is
 * offered only for connected application servers.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.ui.internal.dialog.MultiEnvironmentSelectionDialog;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class MultiEnvironmentCommand extends ServerHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		IAppServerInfo server = (IAppServerInfo) getSelection();

		Shell shell = HandlerUtil.getActiveWorkbenchWindow(event).getShell();
		MultiEnvironmentSelectionDialog dialog = new MultiEnvironmentSelectionDialog(shell, server);
		if (dialog.open() == org.eclipse.jface.window.Window.OK) {
			List<String> checkedElements = dialog.getMultiEnvironmentSelection();

			server.setMultiEnvironmentSelection(checkedElements);
		}

		return null;
	}

	@Override
	public boolean isEnabled() {
		IItemInfo selection = getSelection();
		// The instanceof check runs before the cast, so any other selection type is simply
		// disabled.
		if (super.isEnabled() && selection instanceof IAppServerInfo && ((IAppServerInfo) selection).isConnected()) {
			return true;
		}

		return false;
	}
}
