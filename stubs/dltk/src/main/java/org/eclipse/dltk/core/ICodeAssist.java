// Stand-in for DLTK: org.eclipse.dltk.core.ICodeAssist, completion and selection on a source module.
package org.eclipse.dltk.core;

public interface ICodeAssist {
	/** Runs the completion engine of the module's language at the offset, reporting to the requestor. */
	void codeComplete(int offset, CompletionRequestor requestor) throws ModelException;

	/** Runs the selection engine of the module's language on the range. */
	IModelElement[] codeSelect(int offset, int length) throws ModelException;

	ICodeSelection codeSelectAll(int offset, int length) throws ModelException;
}
