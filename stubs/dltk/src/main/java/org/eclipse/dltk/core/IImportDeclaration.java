// Stand-in for DLTK: org.eclipse.dltk.core.IImportDeclaration, one import (include) of a module.
package org.eclipse.dltk.core;

public interface IImportDeclaration extends IModelElement, ISourceReference {
}
