// Stand-in for DLTK: org.eclipse.dltk.ast.ASTListNode, a node holding a list of nodes (e.g. a type's superclasses).
package org.eclipse.dltk.ast;

import java.util.ArrayList;
import java.util.List;

public class ASTListNode extends ASTNode {
	private final List<ASTNode> nodes = new ArrayList<ASTNode>();

	public ASTListNode() {
	}

	public void addNode(ASTNode node) {
		nodes.add(node);
	}

	public List<ASTNode> getChilds() {
		return nodes;
	}

	@Override
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			for (ASTNode node : nodes) {
				node.traverse(visitor);
			}
			visitor.endvisit(this);
		}
	}
}
