package br.com.welmeren.tds.sdk.jobs.compile;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.server.connector.IUserCredencial;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.wrapper.IFileWrapper;
import br.com.welmeren.tds.workbench.wrapper.IWrapperManager;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

/**
 * Job whose file list is derived from workspace resources. The result is cached until the resource
 * list is replaced.
 */
public class ConfigResourceJob extends ConfigFilesJob {
	private List<IResource> resourceList; // Lista de resources para executar a compilacao

	public ConfigResourceJob() {
	}

	public ConfigResourceJob(final IUserCredencial credencial) {
		super(credencial);
	}

	public List<IResource> getResourceList() {
		return resourceList;
	}

	/**
	 * Dropping the cached file list forces the next getFileList to rebuild it from these
	 * resources.
	 */
	public void setResourceList(final List<IResource> resourceList) {
		this.resourceList = resourceList;
		setFileList(null);
	}

	/**
	 * Builds the file list on first use. The resource list must be set by then. A CoreException is
	 * logged and an empty list is returned without caching it, so the next call tries again.
	 */
	@Override
	public List<IResourceInfo> getFileList() {
		List<IResourceInfo> files = super.getFileList();

		if (files == null) {
			try {
				//try to update resource if a new name was defined 
				String newResourceName = getNewResourceName();
				if (newResourceName != null) { //only when a new name was given
					// Changes the caller's resource list in place before it is converted.
					updateResourceList();
				}
				List<IResource> list = getResourceList();
				files = convertToResourceInfoList(list.toArray(new IResource[list.size()]));
				setFileList(files);
			} catch (CoreException e) {
				TdsLogging.getDefault().logError(e);
				files = new ArrayList<>();
			}
		}

		return files;
	}

	/**
	 * Replaces the resource list with the resource found under the new name.
	 *
	 */
	private void updateResourceList() {
		// With entries, every resource is replaced by the one found at the first resource's full
		// path with its name swapped for the new name. Without entries, the new name is looked up
		// from the workspace root. The list itself is modified, not copied.
		IResource newResource;
		List<IResource> resourceList = getResourceList();
		if (resourceList != null) {

			if (!resourceList.isEmpty()) { //in case the item exists
				IResource iResource = getResourceList().get(0); //the new name applies to the first resource
				String pathAsString = iResource.getFullPath().toString();
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				newResource = root.findMember(pathAsString.replace(iResource.getName(), getNewResourceName()));
				getResourceList().clear(); //clear to make sure only the updated info resource is held
			} else { //otherwise look the new name up from the workspace root
				IWorkspaceRoot root = ResourcesPlugin.getWorkspace().getRoot();
				newResource = root.findMember(getNewResourceName());
			}
			if (newResource != null) {
				getResourceList().add(newResource);
			}
		}
	}

	/**
	 * Walks containers recursively and keeps input order, with container members in place.
	 * Exclusion applies to containers and files alike; a folder set not to be compiled is skipped
	 * with its contents. The program filter and the validity check apply only to files.
	 */
	private List<IResourceInfo> convertToResourceInfoList(final IResource[] iResources) throws CoreException {
		List<IResourceInfo> files = new ArrayList<>();
		for (IResource resource : iResources) {
			final String resourceName = resource.getName();
			// Hidden resources are skipped except signature files, which isFileValid then admits
			// only for SourceStamp runs.
			if (resource.isAccessible() && (!resource.isHidden() || isSignatureFile(resourceName))) {
				if (!SdkUtil.ignoreCompileExclusion(resourceName, getIgnoreCompileExclusion())) {
					if (resource instanceof IFile) {
						if (!SdkUtil.filterIgnoreCompile(resourceName, getFilterProgram())) {
							IFile file = (IFile) resource;
							if (isFileValid(file)) {
								// Keeps the filesystem location, the project name and the full
								// workspace path.
								ResourceInfo ri = new ResourceInfo(file.getLocation().toFile(), resource.getProject().getName(),
										resource.getFullPath().toString());
								files.add(ri);
							}
						}
					} else if (resource instanceof IContainer
							&& !WrapperManager.getInstance().getWrapper(resource).isIgnoreCompile()) {
						IContainer container = (IContainer) resource;
						files.addAll(convertToResourceInfoList(container.members()));
					}
				}
			}
		}
		return files;
	}

	/**
	 * Signature files are valid only when fired by SourceStamp. Any other file is valid unless its
	 * wrapper marks it as ignore-compile.
	 */
	private boolean isFileValid(final IFile file) {
		boolean isValid = true;
		String fileName = file.getName();
		boolean isFiredBySourceStamp = isFiredBySourceStamp();
		if (isSignatureFile(fileName) && !isFiredBySourceStamp) {
			isValid = false;
		} else {
			isValid = !getIgnoreCompile(file);
		}
		return isValid;
	}

	/**
	 * A CoreException while getting the wrapper is logged and the file is treated as not ignored,
	 * so it is compiled.
	 */
	private boolean getIgnoreCompile(final IFile file) {
		IWrapperManager wrapperManager = WrapperManager.getInstance();
		boolean ignoreCompile = false;
		try {
			IFileWrapper wpFile = (IFileWrapper) wrapperManager.getWrapper(file);
			ignoreCompile = wpFile.isIgnoreCompile();
		} catch (CoreException e) {
			TdsLogging.getDefault().logError(e);
		}
		return ignoreCompile;
	}
}
