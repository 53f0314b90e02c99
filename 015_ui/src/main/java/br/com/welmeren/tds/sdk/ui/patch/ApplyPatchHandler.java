/*
 * Command handler that opens the apply-patch wizard for the current server. It takes the
 * attributes from a PatchApplySupport, stops without a current application server, and shows a
 * modal wizard on a new shell. Failures are reported through TdsLogging instead of being rethrown,
 * and execute always returns null. isEnabled keeps the command available only while the server
 * manager has a connected current server.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.tds.sdk.jobs.ApplyPatchAttributes;
import br.com.welmeren.tds.sdk.patch.PatchApplySupport;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.startup.exception.TdsException;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ApplyPatchHandler extends AbstractHandler {
	private PatchApplySupport patchApplySupport = new PatchApplySupport();
	

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			
			final ApplyPatchAttributes attributes = patchApplySupport.getAttributes();
			
			IAppServerConnector currentAppServer = attributes.getCurrentAppServer();

			// A missing server becomes a TdsException so the first catch shows its message as is.
			if ( currentAppServer == null) {
				throw new TdsException(Messages.ApplyPatchHandler_0);
			}

			ApplyPatchWizard wd = new ApplyPatchWizard(attributes);
			// A new top-level shell parents the dialog, and the finally disposes it even when open
			// throws.
			Shell shell = new Shell(Display.getCurrent());
			WizardDialog dialog = new WizardDialog(shell, wd);
			dialog.setBlockOnOpen(true);

			try {
				dialog.open();
			} finally {
				shell.dispose();
			}
		} catch (TdsException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			String msg = String.format(Messages.ApplyPatchHandler_1, e.getMessage());
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk", msg);
		}
		return null;
	}
	
	@Override
	public boolean isEnabled() {
		return ServerManagerImpl.getInstance().getCurrentServer() != null
				&& ServerManagerImpl.getInstance().getCurrentServer().isConnected();
	}
}
