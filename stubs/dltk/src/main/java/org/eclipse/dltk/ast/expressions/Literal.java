// Stand-in for DLTK: org.eclipse.dltk.ast.expressions.Literal, a literal value in the source.
package org.eclipse.dltk.ast.expressions;

public abstract class Literal extends Expression {
	protected String fLiteralValue;

	protected Literal(int start, int end) {
		super(start, end);
	}

	public String getValue() {
		return fLiteralValue;
	}
}
