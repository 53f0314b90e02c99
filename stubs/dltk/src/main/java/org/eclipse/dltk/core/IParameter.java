// Stand-in for DLTK: org.eclipse.dltk.core.IParameter, a parameter of a method.
package org.eclipse.dltk.core;

public interface IParameter {
	String getName();
}
