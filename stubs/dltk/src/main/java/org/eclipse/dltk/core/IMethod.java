// Stand-in for DLTK: org.eclipse.dltk.core.IMethod.
package org.eclipse.dltk.core;

public interface IMethod extends IMember {
	IParameter[] getParameters() throws ModelException;

	String[] getParameterNames() throws ModelException;

	boolean isConstructor() throws ModelException;
}
