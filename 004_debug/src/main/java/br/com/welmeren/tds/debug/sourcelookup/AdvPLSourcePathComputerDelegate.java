/*
 * Computes the source lookup path for a launch from the workspace alone. Every accessible project,
 * hidden ones included, that has the plug-in's project nature becomes one project container that
 * also covers referenced projects. The launch configuration and monitor are not read.
 */
package br.com.welmeren.tds.debug.sourcelookup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.ISourcePathComputerDelegate;

/**
 * Implementation of the source lookup path computer delegate for the AdvPL
 * debugger.
 * 
 * 
 */
public class AdvPLSourcePathComputerDelegate implements ISourcePathComputerDelegate {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.debug.core.sourcelookup.ISourcePathComputerDelegate#computeSourceContainers
	 * (org.eclipse.debug.core.ILaunchConfiguration,
	 * org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	public ISourceContainer[] computeSourceContainers(final ILaunchConfiguration configuration, final IProgressMonitor monitor)
			throws CoreException {
		IProject[] projects = ResourcesPlugin.getWorkspace().getRoot()
				.getProjects(IContainer.INCLUDE_HIDDEN);
		List<ISourceContainer> ret = new ArrayList<ISourceContainer>();
		for (int i = 0; i < projects.length; i++) {
			// isAccessible is checked first because hasNature throws a CoreException for a project
			// that is closed or does not exist.
			if (projects[i].isAccessible() && projects[i].hasNature("br.com.welmeren.tds.WelmerenNature")) {
				WelmerenProjectContainer tpc = new WelmerenProjectContainer(
						projects[i], true);
				ret.add(tpc);
			}
		}
		// When no project matches, this returns an empty array.
		return ret.toArray(new ISourceContainer[0]);

	}
}
