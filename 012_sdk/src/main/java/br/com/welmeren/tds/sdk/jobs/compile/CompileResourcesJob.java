/*
 * Compiles workspace resources through the base compile loop. The constructor sets a scheduling
 * rule built from the configured resource list. For each file, beforeProcessFile clears old
 * markers and then either loads the project's include search list and the file into the shared
 * CompileRunVO, or returns an error carrying the include-list-missing code. afterProcessFile does
 * nothing. isFileValid rejects signature files unless the job was fired by source stamp, and
 * otherwise rejects files whose folder is flagged to skip compilation.
 */
package br.com.welmeren.tds.sdk.jobs.compile;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.server.connector.CompileStatus;
import br.com.welmeren.tds.server.connector.ServerCodes;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.wrapper.IFolderWrapper;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.IWrapperManager;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;

/**
 * Compiler Job para AppServerTds. Compila recursos (IResources) em um server connector AppServerTDS.
 *
 */
@SuppressWarnings("restriction")
public class CompileResourcesJob extends CompileJob {
	public class ProjectElement {
		private List<IFile> filesets;
		private String[] includeList;
		private IProject project;

		public List<IFile> getFiles() {
			return filesets;
		}

		public String[] getIncludeList() {
			return includeList;
		}

		public IProject getProject() {
			return project;
		}

		public void setFiles(final List<IFile> filesets) {
			this.filesets = filesets;
		}

		public void setIncludeList(final String[] includeList) {
			this.includeList = includeList;
		}

		public void setProject(final IProject oldProject) {
			this.project = oldProject;
		}
	}

	private final IWrapperManager wrapperManager;

	/**
	 * Constrói o Job de compilação
	 *
	 * @param config configuração da compilação de recursos
	 */
	public CompileResourcesJob(final ConfigResourceJob config) {
		super(config);

		setRule(SdkUtil.modifyRule(config.getResourceList()));
		wrapperManager = WrapperManager.getInstance();
	}

	protected boolean isFileValid(final IFile file) {
		boolean isValid = true;
		final String fileName = file.getName();
		final boolean isFiredBySourceStamp = getConfigJob().isFiredBySourceStamp();

		// A signature file passes only when the job was fired by source stamp; every other file is
		// judged by its parent folder's ignore flag.
		if (isSignatureFile(fileName) && !isFiredBySourceStamp) {
			isValid = false;
		} else {
			isValid = !isIgnoreCompile(file.getParent());
		}

		return isValid;
	}

	private boolean isIgnoreCompile(final IContainer parent) {
		boolean ignoreCompile = false;

		// Files directly under a project are never ignored. If fetching the folder wrapper throws,
		// the error is logged and the file counts as not ignored.
		if (parent instanceof IProject) {
			// nop
		} else {

			IFolderWrapper wpFolder;
			try {
				wpFolder = (IFolderWrapper) wrapperManager.getWrapper(parent);
				ignoreCompile = wpFolder.isIgnoreCompile();

			} catch (final CoreException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
			}
		}

		return ignoreCompile;
	}

	@Override
	public ConfigResourceJob getConfigJob() {
		return (ConfigResourceJob) super.getConfigJob();
	}

	@Override
	protected CompileStatus beforeProcessFile(final CompileRunVO compileVo, final IResourceInfo resourceInfo) {
		// Starts as OK with an empty message, so the base loop compiles the file unless the
		// include check below replaces this status.
		CompileStatus sc = createStatus(IStatus.OK, resourceInfo, "");

		final IWorkspace workspace = ResourcesPlugin.getWorkspace();
		final IWorkspaceRoot root = workspace.getRoot();

		final IResource resource = root.getFile(new Path(resourceInfo.getResourceName()));

		try {
			final IProjectWrapper wrapperProject = wrapperManager.getWrapper(resource.getProject());
			// DEPTH_ZERO clears markers only on the project itself and on this one file, not on
			// their children.
			resource.getProject().deleteMarkers("br.com.welmeren.tds.sdk.projectmarker", true, IResource.DEPTH_ZERO);
			resource.deleteMarkers("br.com.welmeren.tds.sdk.advplmarker", true, IResource.DEPTH_ZERO);

			if (!wrapperProject.isIncludeSearchOk() && SdkUtil.isAdvplSourceFile(resource.getFileExtension())) {
				sc = new CompileStatus(IStatus.ERROR, resource.getProject().getFullPath().toOSString());
				sc.setCode(ServerCodes._COMPILE_INCLUDE_LIST_NOT_EXIST);
				// The base loop skips setResource for this code, so the resource stays empty and
				// the message keeps the project path.
				sc.setResource("");
			} else {
				// The same VO is reused for every file, so these calls overwrite the include list
				// and file left by the previous file.
				compileVo.setIncludeList(wrapperProject.getIncludeSearchList(true));
				compileVo.setFile(resourceInfo);
			}
		} catch (final CoreException e) {
			TdsLogging.getDefault().logError(e);
			// The cast holds because the base createStatus(Throwable) builds a CompileStatus in
			// both of its branches.
			sc = (CompileStatus) createStatus(e);
		}

		return sc;
	}

	@Override
	protected void afterProcessFile(final CompileStatus sc, final IResourceInfo resourceInfo) {
		// nop
	}
}
