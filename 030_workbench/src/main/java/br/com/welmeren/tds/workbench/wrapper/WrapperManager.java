/*
 * Hands out TDS wrappers for workspace resources and keeps the global include folder list that
 * project wrappers read. Projects get a ProjectWrapper bound to the project's settings node from
 * the settings function. Other resources get a file or folder wrapper, and arbitrary objects are
 * adapted to a resource first. No wrapper is cached: each call builds a new one, and a missing
 * resource raises a CoreException.
 */
package br.com.welmeren.tds.workbench.wrapper;

import br.com.welmeren.tds.workbench.Messages;
import br.com.welmeren.tds.workbench.WorkbenchActivator;
import br.com.welmeren.tds.workbench.wrapper.internal.ProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.internal.ResourceWrapper;
import br.com.welmeren.tds.workbench.wrapper.internal.WorkspaceWrapper;

import java.util.function.Function;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;
import org.osgi.service.prefs.Preferences;

/**
 * Gives the TDS wrappers of the workspace resources; a project wrapper reads the project's settings
 * node of the time, so a project deleted and made again under its name gets its new node.
 */
public final class WrapperManager implements IWrapperManager {

	/**
	 * The shared instance takes each project's node named by the plug-in id in project scope. The
	 * package-private constructor lets another source of nodes be passed in.
	 */
	private static final WrapperManager INSTANCE = new WrapperManager(
			project -> new ProjectScope(project).getNode(WorkbenchActivator.PLUGIN_ID));

	private final Function<IProject, Preferences> settings;

	/**
	 * Starts empty and is only ever replaced as a whole by setGlobalList.
	 */
	private String[] globalList = new String[0];

	/**
	 * @param settings gives the node of a project's settings
	 */
	WrapperManager(final Function<IProject, Preferences> settings) {
		this.settings = settings;
	}

	public static WrapperManager getInstance() {
		return INSTANCE;
	}

	@Override
	public IProjectWrapper getWrapper(final IProject project) throws CoreException {
		if (project == null) {
			throw notAResource(null);
		}
		// The settings function is applied on every call, so the wrapper sees the project's node
		// at that moment.
		return new ProjectWrapper(project, settings.apply(project), this);
	}

	@Override
	public IFileWrapper getWrapper(final IFile file) throws CoreException {
		// The cast holds because a FILE resource yields a FileWrapper, which is an IFileWrapper. A
		// null file makes the called method throw.
		return (IFileWrapper) getWrapper((IResource) file);
	}

	@Override
	public IResourceWrapper getWrapper(final IResource resource) throws CoreException {
		// Projects are tested first so they get their settings node. A null resource fails
		// instanceof and reaches the null check below.
		if (resource instanceof IProject) {
			return getWrapper((IProject) resource);
		}
		if (resource == null) {
			throw notAResource(null);
		}
		// Any type other than FILE, such as a folder, gets a FolderWrapper.
		return resource.getType() == IResource.FILE ? new ResourceWrapper.FileWrapper(resource) : new ResourceWrapper.FolderWrapper(resource);
	}

	@Override
	public IResourceWrapper getWrapper(final Object element) throws CoreException {
		// Adapters.adapt returns an IResource as is, tries to adapt other objects, and gives null
		// when neither works.
		final IResource resource = Adapters.adapt(element, IResource.class);
		if (resource == null) {
			throw notAResource(element);
		}
		return getWrapper(resource);
	}

	@Override
	public IWorkspaceWrapper getWorkspaceWrapper(final IWorkspace workspace) {
		return new WorkspaceWrapper(workspace, this);
	}

	@Override
	public void setGlobalList(final String[] globalList) {
		// The array is copied on the way in, and the getter copies it again on the way out, so no
		// caller shares the stored array. A null argument throws NullPointerException.
		this.globalList = globalList.clone();
	}

	/**
	 * @return the global include folders
	 */
	public String[] getGlobalList() {
		return globalList.clone();
	}

	private static CoreException notAResource(final Object element) {
		return new CoreException(Status.error(NLS.bind(Messages.WrapperManager_0, element)));
	}
}
