// Stand-in for DLTK: org.eclipse.dltk.ast.statements.Statement, the base of statement nodes.
package org.eclipse.dltk.ast.statements;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;

public abstract class Statement extends ASTNode {

	protected Statement() {
	}

	protected Statement(int start, int end) {
		super(start, end);
	}

	@Override
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			visitor.endvisit(this);
		}
	}
}
