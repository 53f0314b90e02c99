package br.com.welmeren.tds.server.ui.views;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Mostra as pastas e os executáveis do SmartClient.
 */
public class SmartClientViewerFilter extends ViewerFilter {

	@Override
	public boolean select(final Viewer viewer, final Object parentElement, final Object element) {
		if (element instanceof IContainer) {
			return true;
		}
		if (!(element instanceof IFile)) {
			return false;
		}
		final String name = ((IFile) element).getName();
		final String base = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name; //$NON-NLS-1$
		return base.equalsIgnoreCase("smartclient") || base.equalsIgnoreCase("welmerenSmartClient") //$NON-NLS-1$ //$NON-NLS-2$
				|| name.endsWith(".app"); //$NON-NLS-1$
	}
}
