// Stand-in for DLTK: a type, method or field of a source module, built from the language's element requestor calls.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IMember;

public abstract class SourceMember extends SourceRefElement implements IMember {
	private final int flags;

	protected SourceMember(ModelElement parent, String name, int flags) {
		super(parent, name);
		this.flags = flags;
	}

	@Override
	public int getFlags() {
		return flags;
	}
}
