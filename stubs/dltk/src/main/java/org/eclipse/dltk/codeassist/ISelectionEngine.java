// Stand-in for DLTK: org.eclipse.dltk.codeassist.ISelectionEngine, contributed through
// org.eclipse.dltk.core.selectionEngine.
package org.eclipse.dltk.codeassist;

import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.core.IModelElement;

public interface ISelectionEngine {
	/** The elements the range of the module (end offset inclusive) refers to. */
	IModelElement[] select(IModuleSource module, int offset, int endOffsetInclusive);
}
