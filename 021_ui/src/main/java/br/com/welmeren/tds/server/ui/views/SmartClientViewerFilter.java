/*
 * Filters a resource tree: every container passes so that folders stay browsable, other non-file
 * elements are hidden, and a file passes only when ServerUtil accepts its name as a client
 * executable.
 */
package br.com.welmeren.tds.server.ui.views;

import br.com.welmeren.tds.server.ServerUtil;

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
		return ServerUtil.isSmartClientExecutable(((IFile) element).getName());
	}
}
