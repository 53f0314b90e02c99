// Stand-in for DLTK: org.eclipse.dltk.core.IScriptProject, a workspace project seen by the script model; its children are its source modules.
package org.eclipse.dltk.core;

import org.eclipse.core.resources.IProject;

public interface IScriptProject extends IModelElement, IParent {
	IProject getProject();

	ISourceModule[] getSourceModules() throws ModelException;
}
