// Stand-in for DLTK: org.eclipse.dltk.ast.expressions.Expression, the base of expression nodes.
package org.eclipse.dltk.ast.expressions;

import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.statements.Statement;

public abstract class Expression extends Statement {

	protected Expression() {
	}

	protected Expression(int start, int end) {
		super(start, end);
	}

	@Override
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			visitor.endvisit(this);
		}
	}
}
