package br.com.welmeren.tds.ui;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Small helpers for the TDS screens.
 */
public final class UiUtils {

	private UiUtils() {
	}

	/**
	 * Opens a message dialog with the given buttons, the first one being the default.
	 *
	 * @return the index of the button pressed
	 */
	public static int openMessageDialog(final Shell shell, final String title, final String message, final int kind,
			final String[] buttons) {
		return new MessageDialog(shell, title, null, message, kind, 0, buttons).open();
	}

	/**
	 * Creates an error status for the exception and writes it to the plug-in log.
	 */
	public static IStatus createStatus(final Exception exception) {
		final IStatus status = new Status(IStatus.ERROR, TDSUIActivator.PLUGIN_ID, exception.getMessage(), exception);
		TDSUIActivator.getDefault().getLog().log(status);
		return status;
	}

	/**
	 * Checks (or grays, when only some children are checked) the item and its ancestors after a
	 * child changed.
	 */
	public static void checkPath(final TreeItem item, boolean checked, boolean grayed) {
		if (item == null) {
			return;
		}
		if (grayed) {
			checked = true;
		} else {
			for (final TreeItem child : item.getItems()) {
				if (child.getGrayed() || checked != child.getChecked()) {
					checked = true;
					grayed = true;
					break;
				}
			}
		}
		item.setChecked(checked);
		item.setGrayed(grayed);
		checkPath(item.getParentItem(), checked, grayed);
	}

	/**
	 * @return the file-system path of a resource chosen in the workspace, so that it can be run
	 *         as it is; the workspace path only for a resource that has no local location
	 */
	public static String getProjectRelativePath(final IResource resource) {
		final IPath location = resource.getLocation();
		return location != null ? location.toOSString() : resource.getFullPath().toString();
	}
}
