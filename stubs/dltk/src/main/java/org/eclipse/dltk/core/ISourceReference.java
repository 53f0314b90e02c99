// Stand-in for DLTK: org.eclipse.dltk.core.ISourceReference, an element with a place in a source file.
package org.eclipse.dltk.core;

public interface ISourceReference {
	ISourceRange getSourceRange() throws ModelException;

	ISourceRange getNameRange() throws ModelException;

	String getSource() throws ModelException;
}
