// Stand-in for DLTK: org.eclipse.dltk.core.builder.IBuildContext, one source file being built.
package org.eclipse.dltk.core.builder;

public interface IBuildContext {
	char[] getContents();

	/** Adds a task marker to the file. */
	void reportTask(String message, int lineNumber, int priority, int charStart, int charEnd);
}
