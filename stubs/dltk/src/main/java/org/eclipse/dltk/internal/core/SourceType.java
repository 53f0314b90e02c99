// Stand-in for DLTK: org.eclipse.dltk.internal.core.SourceType.
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IType;

public class SourceType extends SourceMember implements IType {
	public SourceType(ModelElement parent, String name, int flags) {
		super(parent, name, flags);
	}

	@Override
	public int getElementType() {
		return TYPE;
	}

	@Override
	public IMethod[] getMethods() {
		List<IMethod> result = new ArrayList<IMethod>();
		for (IModelElement child : getChildren()) {
			if (child instanceof IMethod) {
				result.add((IMethod) child);
			}
		}
		return result.toArray(new IMethod[result.size()]);
	}
}
