// Stand-in for DLTK: org.eclipse.dltk.internal.core.SourceField.
package org.eclipse.dltk.internal.core;

import org.eclipse.dltk.core.IField;

public class SourceField extends SourceMember implements IField {
	private final String type;

	public SourceField(ModelElement parent, String name, int flags, String type) {
		super(parent, name, flags);
		this.type = type;
	}

	@Override
	public int getElementType() {
		return FIELD;
	}

	@Override
	public String getType() {
		return type;
	}
}
