package br.com.welmeren.tds.workbench.wrapper;

import br.com.welmeren.tds.workbench.ProjectVO;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;

/**
 * TDS operations on the workspace.
 */
public interface IWorkspaceWrapper {

	/**
	 * @param path a path inside the workspace
	 * @return the resource there, or a handle to a missing one
	 */
	IResource findRootMember(String path);

	boolean hasMember(IResource container, String name);

	/**
	 * Creates and opens a TDS project.
	 */
	IProject createProject(ProjectVO project, IProgressMonitor monitor) throws CoreException;

	IProjectWrapper getProjectWrapper(String projectName) throws CoreException;
}
