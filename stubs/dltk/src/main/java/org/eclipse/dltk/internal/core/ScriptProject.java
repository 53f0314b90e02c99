// Stand-in for DLTK: org.eclipse.dltk.internal.core.ScriptProject; its children are the project's source modules
// (files whose content type belongs to a contributed language).
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;

public class ScriptProject extends ModelElement implements IScriptProject {
	private final IProject project;

	public ScriptProject(IProject project) {
		super(null, project.getName());
		this.project = project;
	}

	@Override
	public int getElementType() {
		return SCRIPT_PROJECT;
	}

	@Override
	public IProject getProject() {
		return project;
	}

	@Override
	public IResource getResource() {
		return project;
	}

	@Override
	public IPath getPath() {
		return project.getFullPath();
	}

	@Override
	public IScriptProject getScriptProject() {
		return this;
	}

	@Override
	public boolean exists() {
		return project.exists();
	}

	/**
	 * In this stub a project's children are its source modules, collected from all its folders; in
	 * DLTK a script project's children are its project fragments, which in turn hold the script
	 * folders and source modules.
	 */
	@Override
	public IModelElement[] getChildren() throws ModelException {
		return getSourceModules();
	}

	@Override
	public ISourceModule[] getSourceModules() throws ModelException {
		List<ISourceModule> modules = new ArrayList<ISourceModule>();
		if (project.isAccessible()) {
			try {
				collect(project, modules);
			} catch (CoreException e) {
				throw new ModelException(e);
			}
		}
		return modules.toArray(new ISourceModule[modules.size()]);
	}

	private void collect(IContainer container, List<ISourceModule> modules) throws CoreException {
		for (IResource member : container.members()) {
			if (member.isDerived() || member.isHidden() || member.isTeamPrivateMember()) {
				continue;
			}
			if (member instanceof IContainer) {
				collect((IContainer) member, modules);
			} else if (member instanceof IFile) {
				ISourceModule module = ModelManager.getSourceModule((IFile) member, this);
				if (module != null) {
					modules.add(module);
				}
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ScriptProject && ((ScriptProject) obj).project.equals(project);
	}

	@Override
	public int hashCode() {
		return project.hashCode();
	}
}
