// Stand-in for DLTK: org.eclipse.dltk.codeassist.ICompletionEngine, contributed through
// org.eclipse.dltk.core.completionEngine.
package org.eclipse.dltk.codeassist;

import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.core.CompletionRequestor;

public interface ICompletionEngine {
	void setRequestor(CompletionRequestor requestor);

	/** Proposes completions at the position of the module, reporting them to the requestor. */
	void complete(IModuleSource module, int position, int pos);
}
