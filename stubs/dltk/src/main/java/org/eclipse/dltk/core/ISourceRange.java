// Stand-in for DLTK: org.eclipse.dltk.core.ISourceRange, an offset and length in a source file.
package org.eclipse.dltk.core;

public interface ISourceRange {
	int getOffset();

	int getLength();
}
