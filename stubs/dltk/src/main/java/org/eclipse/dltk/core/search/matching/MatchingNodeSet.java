// Stand-in for DLTK: org.eclipse.dltk.core.search.matching.MatchingNodeSet, the AST nodes that matched a pattern.
package org.eclipse.dltk.core.search.matching;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTNode;

public class MatchingNodeSet {
	private final List<ASTNode> nodes = new ArrayList<ASTNode>();

	/**
	 * This stub drops the level, while DLTK's set records it.
	 */
	public int addMatch(ASTNode node, int matchLevel) {
		if (matchLevel != PatternLocator.IMPOSSIBLE_MATCH && !nodes.contains(node)) {
			nodes.add(node);
		}
		return matchLevel;
	}

	public List<ASTNode> getMatchingNodes() {
		return nodes;
	}

	public boolean isEmpty() {
		return nodes.isEmpty();
	}
}
