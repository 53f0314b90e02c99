// Stand-in for DLTK: org.eclipse.dltk.ast.references.SimpleReference, a reference by name (e.g. a superclass).
package org.eclipse.dltk.ast.references;

import org.eclipse.dltk.ast.expressions.Expression;

public class SimpleReference extends Expression {
	private String name;

	public SimpleReference(int start, int end, String name) {
		super(start, end);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
