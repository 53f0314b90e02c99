// Stand-in for DLTK: org.eclipse.dltk.core.IModule, a module of the model (a source file).
package org.eclipse.dltk.core;

public interface IModule extends IModelElement, IParent, ISourceReference {
}
