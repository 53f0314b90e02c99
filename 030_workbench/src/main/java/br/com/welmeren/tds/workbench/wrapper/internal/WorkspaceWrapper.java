/*
 * Resolves workspace paths to resources, tests whether a container holds a named member, and
 * creates projects, handing all per-project work to the WrapperManager it was given.
 * findRootMember returns the existing resource when there is one, and otherwise a handle built
 * from the path alone, so callers can get a project or folder that does not exist yet.
 * createProject and getProjectWrapper both obtain wrappers through the same manager, so the nature
 * added at creation goes through the wrapper that later lookups use.
 */
package br.com.welmeren.tds.workbench.wrapper.internal;

import br.com.welmeren.tds.workbench.Messages;
import br.com.welmeren.tds.workbench.ProjectVO;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.IWorkspaceWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * TDS operations on a workspace.
 */
public class WorkspaceWrapper implements IWorkspaceWrapper {

	private final IWorkspace workspace;
	private final WrapperManager manager;

	public WorkspaceWrapper(final IWorkspace workspace, final WrapperManager manager) {
		this.workspace = workspace;
		this.manager = manager;
	}

	@Override
	public IResource findRootMember(final String path) {
		final IWorkspaceRoot root = workspace.getRoot();
		// findMember returns null for a resource that does not exist, which sends the path on to
		// the handle-building fallback below.
		final IResource member = root.findMember(path);
		if (member != null) {
			return member;
		}
		final IPath location = IPath.fromPortableString(path);
		// Handles from the fallback are never checked for existence, e.g. "p1" gives project p1
		// and "p1/src" gives folder src in p1 even if neither exists, while an empty path has zero
		// segments and yields the root.
		if (location.segmentCount() == 0) {
			return root;
		}
		return location.segmentCount() == 1 ? root.getProject(location.segment(0)) : root.getFolder(location);
	}

	@Override
	public boolean hasMember(final IResource container, final String name) {
		// A file, or a null container, fails the instanceof test and gives false without any
		// lookup.
		return container instanceof IContainer && ((IContainer) container).findMember(name) != null;
	}

	@Override
	public IProject createProject(final ProjectVO projectVO, final IProgressMonitor monitor) throws CoreException {
		final IProject project = workspace.getRoot().getProject(projectVO.projectName);
		// An existing project with that name stops the call with a CoreException naming it, before
		// anything is created or changed.
		if (project.exists()) {
			throw new CoreException(Status.error(NLS.bind(Messages.WorkspaceWrapper_0, projectVO.projectName)));
		}
		// The project is created and opened before its wrapper is asked to add the nature, so the
		// nature is always added to an open project.
		project.create(monitor);
		project.open(monitor);
		manager.getWrapper(project).addNature("br.com.welmeren.tds.WelmerenNature"); //$NON-NLS-1$
		return project;
	}

	@Override
	public IProjectWrapper getProjectWrapper(final String projectName) throws CoreException {
		// The project handle comes straight from the root with no existence check, so a wrapper
		// can be returned for a project that does not exist.
		return manager.getWrapper(workspace.getRoot().getProject(projectName));
	}
}
