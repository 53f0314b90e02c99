/*
 * A project source container that adds the project's include directories and a tree of
 * case-insensitive folder containers to the standard project search. getSourceContainers places
 * the include containers before the parent class's containers. createSourceContainers makes one
 * folder container for each folder at any depth. findSourceElements searches the project first and
 * turns to those containers only when the project holds no match.
 */
package br.com.welmeren.tds.debug.sourcelookup;

import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourceContainerType;
import org.eclipse.debug.core.sourcelookup.containers.DirectorySourceContainer;
import org.eclipse.debug.core.sourcelookup.containers.ProjectSourceContainer;

@SuppressWarnings("restriction")
public class WelmerenProjectContainer extends ProjectSourceContainer {

	/**
	 * Constructs a container for the contents of the specified project. The
	 * container can be configured to include all referenced projects.
	 *
	 * @param project
	 *          project
	 * @param includeReferencedProjects
	 *          whether referenced projects should be searched for source
	 */
	public WelmerenProjectContainer(final IProject project, final boolean includeReferencedProjects) {
		super(project, includeReferencedProjects);
	}

	/**
	 * Rebuilt on every call. Include containers come first and the parent's containers are
	 * appended after them, so findSourceElements tries the includes first.
	 */
	@Override
	public synchronized ISourceContainer[] getSourceContainers() throws CoreException {
		// Coloca para o Lookup os diretórios referenciados
		IProject project = getProject();
		IProjectWrapper projectWrapper = WrapperUtil.getWrapper(project);

		String[] includes = null;
		if (project != null) {
			includes = projectWrapper.getIncludeSearchList();
		}
		List<ISourceContainer> cnts = new ArrayList<ISourceContainer>();

		IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
		for (int i = 0; i < includes.length; i++) {
			// Each non-empty include entry is resolved to workspace containers by its location. A
			// folder becomes a folder container, a project with the plug-in's nature a container
			// of this class, and any other project a plain project container. A location the
			// workspace does not hold becomes a directory container without subfolders.
			if (!includes[i].equals("")) {
				IPath path = Path.fromOSString(includes[i]);
				IContainer[] tmp = root.findContainersForLocationURI(path
						.toFile().toURI());

				if (tmp.length > 0) {
					for (int j = 0; j < tmp.length; j++) {
						IContainer iContainer = tmp[j];
						switch (iContainer.getType()) {
						case IResource.FOLDER:
							cnts.add(new WELMERENFolderSourceContainer((IContainer) iContainer, true));
							break;

						case IResource.PROJECT:
							if (((IProject) iContainer)
									.hasNature("br.com.welmeren.tds.WelmerenNature")) {
								cnts.add(new WelmerenProjectContainer((IProject) iContainer, true));
							} else {
								cnts.add(new ProjectSourceContainer((IProject) iContainer, true));
							}
							break;
						}
					}
				} else {
					cnts.add(new DirectorySourceContainer(new File(includes[i]), false));
				}
			}
		}
		ISourceContainer[] parents = super.getSourceContainers();
		for (int i = 0; i < parents.length; i++) {
			cnts.add(parents[i]);
		}

		return cnts.toArray(new ISourceContainer[0]);
	}

	@Override
	protected ISourceContainer[] createSourceContainers() throws CoreException {
		// Only folders directly inside the project start a walk. Files at the project root get no
		// container here.
		IResource[] resources = getContainer().members();
		List list = new ArrayList();
		for (int i = 0; i < resources.length; i++) {
			IResource resource = resources[i];
			if (resource.getType() == IResource.FOLDER) {
				// fillContainers appends to the list it is given and returns that same list, so
				// reassigning keeps a single list.
				list = fillContainers(list, resource);
			}
		}
		ISourceContainer[] containers = (ISourceContainer[]) list
				.toArray(new ISourceContainer[list.size()]);
		// The containers were already copied into the array, so clearing the list leaves the
		// result untouched.
		list.clear();
		for (int i = 0; i < containers.length; i++) {
			ISourceContainer container = containers[i];
			// Each container is initialized with this container's director before it is returned.
			container.init(getDirector());
		}
		return containers;
	}

	/**
	 * Recurses depth first: a folder adds its own container and then its child folders'
	 * containers. For example, a tree a/b/c yields containers for a, a/b and a/b/c, while files
	 * add nothing.
	 */
	private List fillContainers(final List list, final IResource resource) throws CoreException {
		if (resource.getType() == IResource.FOLDER) {

			WELMERENFolderSourceContainer container = new WELMERENFolderSourceContainer(
					(IFolder) resource, true);
			list.add(container);
			for (IResource childResource : container.getContainer().members()) {
				fillContainers(list, childResource);
			}
			return list;
		} else {
			return list;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * org.eclipse.debug.core.sourcelookup.IArtifactSourceContainer#findSourceElements
	 * (java.lang.String)
	 */
	public Object[] findSourceElements(final String name) throws CoreException {

		IContainer fContainer = getContainer();
		ArrayList<Object> sources = new ArrayList<Object>();

		// A name without backslashes is looked up through the whole project tree by findFile.
		if (!name.contains("\\")) {

			IResource[] members = fContainer.members();

			sources.addAll(findFile(members, name));

		} else {
			// A name with backslashes matches only files directly in the project whose path,
			// without its leading separator, equals the name's directory part.
			int lastIndexDaBarra = name.lastIndexOf("\\");
			if (fContainer != null) {
				String containerPath = fContainer.getFullPath().toOSString().substring(1);
				String sourcePath = name.substring(0, lastIndexDaBarra);
				String sourceName = name.substring(lastIndexDaBarra + 1);

				if (containerPath.equalsIgnoreCase(sourcePath)) {
					for (IResource resource : fContainer.members()) {
						if (resource instanceof IFile) {
							if (resource.getName().equalsIgnoreCase(sourceName)) {
								sources.add((IFile) resource);
							}
						}
					}
				}
			}
		}

		// The include and folder containers are searched only when the project holds no match.
		if (sources.isEmpty()) {
			for (ISourceContainer container : getSourceContainers()) {
				// This container itself is skipped, and an element already collected is added only
				// once.
				if (!this.equals(container)) {
					for (Object element : container.findSourceElements(name)) {
						if (!sources.contains(element)) {
							sources.add(element);
						}
					}
				}
			}
		}

		return sources.toArray();

	}

	/**
	 * Walks files and folders recursively and compares names case-insensitively. For example, two
	 * folders that each hold A.PRW give two results, in tree order.
	 */
	private List<IFile> findFile(final IResource[] members, final String name) throws CoreException {

		List<IFile> sources = new ArrayList<IFile>();

		IFile file = null;

		for (IResource resource : members) {
			if (resource instanceof IFile) {
				if (resource.getName().equalsIgnoreCase(name)) {
					file = (IFile) resource;
					if (file != null && file.exists()) {
						sources.add(file);
					}
				}

			} else if (resource instanceof IFolder) {
				IFolder folder = (IFolder) resource;
				sources.addAll(findFile(folder.members(), name));
			}
		}
		return sources;
	}

	private boolean validateFile(final String name) {
		IContainer container = getContainer();
		IPath path = container.getFullPath().append(name);
		return ResourcesPlugin.getWorkspace()
				.validatePath(path.toOSString(), IResource.FILE).isOK();
	}

	/**
	 * Looks the type up by this ID string, so the ID must match a registered source container
	 * type.
	 */
	public ISourceContainerType getType() {
		return getSourceContainerType("com.welmeren.tds.debug.welmerenContainerType.project");
	}

}
