// Stand-in for DLTK: org.eclipse.dltk.core.IMember, a type, method or field of a source module.
package org.eclipse.dltk.core;

public interface IMember extends IModelElement, ISourceReference, IParent {
	ISourceModule getSourceModule();

	/** The modifier bits the language's parser gave the declaration. */
	int getFlags() throws ModelException;
}
