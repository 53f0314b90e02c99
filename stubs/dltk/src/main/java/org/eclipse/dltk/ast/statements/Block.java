// Stand-in for DLTK: org.eclipse.dltk.ast.statements.Block, a node holding a list of statements.
package org.eclipse.dltk.ast.statements;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.expressions.Expression;

public class Block extends Expression {
	private final List<ASTNode> statements = new ArrayList<ASTNode>();

	public Block() {
	}

	public Block(int start, int end) {
		super(start, end);
	}

	public void addStatement(ASTNode statement) {
		// A null statement is skipped in this stub, unlike DLTK, which throws
		// IllegalArgumentException.
		if (statement != null) {
			statements.add(statement);
		}
	}

	/** The live list of the block's statements. */
	public List<ASTNode> getStatements() {
		return statements;
	}

	@Override
	public int getKind() {
		return 0;
	}

	@Override
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			for (ASTNode node : new ArrayList<ASTNode>(statements)) {
				node.traverse(visitor);
			}
			visitor.endvisit(this);
		}
	}
}
