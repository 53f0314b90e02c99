/*
 * Quick fix that renames the file a marker sits on. It asks for the new name through
 * RenameResourceDialog.
 */
package br.com.welmeren.tds.sdk.ui.validator.resolutions;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IMarkerResolution;

public class RenameResourceResolution implements IMarkerResolution {

	@Override
	public String getLabel() {
		return Messages.RenameResourceResolution_0;
	}

	@Override
	public void run(IMarker marker) {
		IResource resource = marker.getResource();

		// Only files are handled; other resource kinds are ignored.
		if (resource instanceof IFile && resource != null) {
			Shell activeShell = Display.getDefault().getActiveShell();
			RenameResourceDialog dialog = new RenameResourceDialog(activeShell, resource);
			// A move happens only when the user pressed OK and the name differs from the current
			// one, so leaving the name unchanged makes no workspace call.
			if (dialog.open() == Window.OK && dialog.getResourceName() != null
					&& !dialog.getResourceName().equals(resource.getName())) {
				// A relative path given to IResource.move is resolved against the resource's
				// parent. A plain name therefore keeps the file in its folder, while a name with
				// slashes moves it into a subfolder.
				Path path = new Path(dialog.getResourceName());
				try {
					resource.move(path, true, new NullProgressMonitor());
				} catch (CoreException e) {
					e.printStackTrace();
					// Failures, such as a name that is already taken, are printed and shown to the
					// user.
					TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e); //$NON-NLS-1$
				}
			}

		}

	}
}
