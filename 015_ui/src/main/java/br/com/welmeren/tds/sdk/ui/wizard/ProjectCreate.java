/*
 * Creates and opens a workspace project named by the ProjectVO. It then adds src and resources
 * folders when they are not already present.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import br.com.welmeren.tds.workbench.ProjectVO;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.SubProgressMonitor;

public final class ProjectCreate {

	private final IWorkspace workspace = ResourcesPlugin.getWorkspace();

	public IProject createProject(final ProjectVO voProject, final IProgressMonitor monitor) throws CoreException {
		final IProjectDescription projDescription = workspace.newProjectDescription(voProject.projectName);

		final IProject project = workspace.getRoot().getProject(voProject.projectName);
		project.create(projDescription, monitor);
		// The project is opened first because folders can only be created inside an open project.
		project.open(new SubProgressMonitor(monitor, 1));

		final IFolder srcDir = project.getFolder("src");
		final IFolder binDir = project.getFolder("resources");

		if (!srcDir.exists()) {
			// The arguments mean no forced overwrite and a local folder. Each create call takes
			// one tick of the caller's monitor through its SubProgressMonitor.
			srcDir.create(false, true, new SubProgressMonitor(monitor, 1));
		}

		if (!binDir.exists()) {
			binDir.create(false, true, new SubProgressMonitor(monitor, 1));
		}

		return project;
	}

}
