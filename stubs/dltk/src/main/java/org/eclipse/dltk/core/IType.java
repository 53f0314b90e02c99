// Stand-in for DLTK: org.eclipse.dltk.core.IType.
package org.eclipse.dltk.core;

public interface IType extends IMember {
	IMethod[] getMethods() throws ModelException;
}
