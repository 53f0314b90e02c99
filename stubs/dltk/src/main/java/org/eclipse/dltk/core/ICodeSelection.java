// Stand-in for DLTK: org.eclipse.dltk.core.ICodeSelection, the elements a selection in the source refers to.
package org.eclipse.dltk.core;

public interface ICodeSelection extends Iterable<Object> {
	int size();

	/** The source range of one of the selected elements, or null. */
	ISourceRange rangeOf(Object element);
}
