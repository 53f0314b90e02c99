package br.com.welmeren.tds.workbench.wrapper;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;

/**
 * Gives the TDS wrappers of the workspace resources.
 */
public interface IWrapperManager {

	IProjectWrapper getWrapper(IProject project) throws CoreException;

	IFileWrapper getWrapper(IFile file) throws CoreException;

	IResourceWrapper getWrapper(IResource resource) throws CoreException;

	/**
	 * @param element a resource or an object adaptable to one
	 */
	IResourceWrapper getWrapper(Object element) throws CoreException;

	IWorkspaceWrapper getWorkspaceWrapper(IWorkspace workspace);

	/**
	 * Sets the global include folders, part of every project's resolved include search list.
	 */
	void setGlobalList(String[] globalList);
}
