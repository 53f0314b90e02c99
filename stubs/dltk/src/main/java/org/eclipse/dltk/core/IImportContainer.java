// Stand-in for DLTK: org.eclipse.dltk.core.IImportContainer, the group of a module's imports (includes).
package org.eclipse.dltk.core;

public interface IImportContainer extends IModelElement, IParent, ISourceReference {
	IImportDeclaration[] getImports() throws ModelException;
}
