// Stand-in for DLTK: org.eclipse.dltk.core.IModelElementVisitor.
package org.eclipse.dltk.core;

public interface IModelElementVisitor {
	/** @return whether the children of the element are visited too */
	boolean visit(IModelElement element);
}
