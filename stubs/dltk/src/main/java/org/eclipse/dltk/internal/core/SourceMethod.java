// Stand-in for DLTK: org.eclipse.dltk.internal.core.SourceMethod.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IParameter;

public class SourceMethod extends SourceMember implements IMethod {
	private final IParameter[] parameters;
	private final boolean constructor;

	public SourceMethod(ModelElement parent, String name, int flags, IParameter[] parameters, boolean constructor) {
		super(parent, name, flags);
		this.parameters = parameters == null ? new IParameter[0] : parameters;
		this.constructor = constructor;
	}

	@Override
	public int getElementType() {
		return METHOD;
	}

	@Override
	public IParameter[] getParameters() {
		return parameters.clone();
	}

	@Override
	public String[] getParameterNames() {
		String[] names = new String[parameters.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = parameters[i].getName();
		}
		return names;
	}

	@Override
	public boolean isConstructor() {
		return constructor;
	}
}
