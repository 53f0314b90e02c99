// Stand-in for DLTK: org.eclipse.dltk.core.IParent, an element with children.
package org.eclipse.dltk.core;

public interface IParent {
	IModelElement[] getChildren() throws ModelException;
}
