// Stand-in for DLTK: org.eclipse.dltk.core.ISourceModule, a source file of a script project, read from its file or from its editor's document.
package org.eclipse.dltk.core;

import org.eclipse.dltk.compiler.env.IModuleSource;

public interface ISourceModule extends IModule, ICodeAssist, IModuleSource {
	/** The innermost member (or import) whose source range holds the offset, or null. */
	IModelElement getElementAt(int position) throws ModelException;

	/** Whether this module is an editor's document rather than its saved file. */
	boolean isWorkingCopy();
}
