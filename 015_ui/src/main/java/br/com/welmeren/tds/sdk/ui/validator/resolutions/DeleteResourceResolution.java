/*
 * Quick fix that deletes the file a marker sits on, but only after the user confirms in a dialog.
 */
package br.com.welmeren.tds.sdk.ui.validator.resolutions;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMarkerResolution;

public class DeleteResourceResolution implements IMarkerResolution {

	@Override
	public String getLabel() {
		return Messages.DeleteResourceResolution_0;
	}

	@Override
	public void run(IMarker marker) {
		IResource resource = marker.getResource();

		// Only files are handled; markers on folders or projects do nothing.
		if (resource instanceof IFile && resource != null) {

			Shell activeShell = Display.getDefault().getActiveShell();

			String msg = Messages.DeleteResourceResolution_2 + resource.getName();
			// Two buttons, with index 0 as the default.
			MessageDialog dialog = new MessageDialog(activeShell, Messages.DeleteResourceResolution_1, null, msg,
					MessageDialog.CONFIRM, new String[] { Messages.DeleteResourceResolution_3,
							Messages.DeleteResourceResolution_4 },
					0);

			// MessageDialog.OK is 0, so only the first button confirms; the second button or
			// closing the dialog leaves the file alone.
			if (dialog.open() == MessageDialog.OK) {
				try {
					// force=true deletes the file even when the workspace is out of sync with the
					// file system.
					resource.delete(true, new NullProgressMonitor());
				} catch (CoreException e) {
					// A failure is printed and also shown to the user through TdsLogging.
					e.printStackTrace();
					TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e); //$NON-NLS-1$
				}
			}

		}

	}
}
