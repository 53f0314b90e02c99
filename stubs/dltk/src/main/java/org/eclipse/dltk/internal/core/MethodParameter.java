// Stand-in for DLTK: org.eclipse.dltk.internal.core.MethodParameter.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IParameter;

public class MethodParameter implements IParameter {
	private final String name;

	public MethodParameter(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
