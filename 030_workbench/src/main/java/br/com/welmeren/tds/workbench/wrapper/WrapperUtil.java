/*
 * Static shortcuts that forward to the shared WrapperManager instance for project and workspace
 * wrappers.
 */
package br.com.welmeren.tds.workbench.wrapper;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;

/**
 * Shortcuts to {@link WrapperManager}.
 */
public final class WrapperUtil {

	private WrapperUtil() {
	}

	/**
	 * A null project raises the manager's CoreException.
	 */
	public static IProjectWrapper getWrapper(final IProject project) throws CoreException {
		return WrapperManager.getInstance().getWrapper(project);
	}

	public static IWorkspaceWrapper getWorkspaceWrapper(final IWorkspace workspace) {
		return WrapperManager.getInstance().getWorkspaceWrapper(workspace);
	}
}
