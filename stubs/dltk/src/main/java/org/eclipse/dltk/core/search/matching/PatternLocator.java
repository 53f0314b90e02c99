// Stand-in for DLTK: org.eclipse.dltk.core.search.matching.PatternLocator, decides whether an AST node is a
// declaration the search pattern asks for.
package org.eclipse.dltk.core.search.matching;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.declarations.Declaration;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.core.search.IDLTKSearchConstants;
import org.eclipse.dltk.core.search.SearchPattern;

public class PatternLocator {
	public static final int IMPOSSIBLE_MATCH = 0;
	public static final int ACCURATE_MATCH = 3;

	private final SearchPattern pattern;

	public PatternLocator(SearchPattern pattern) {
		this.pattern = pattern;
	}

	/** Adds the node to the set when it is a declaration of the searched kind and name. */
	public int match(ASTNode node, MatchingNodeSet nodeSet) {
		int kind;
		if (node instanceof TypeDeclaration) {
			kind = IDLTKSearchConstants.TYPE;
		} else if (node instanceof MethodDeclaration) {
			kind = IDLTKSearchConstants.METHOD;
		} else if (node instanceof FieldDeclaration) {
			kind = IDLTKSearchConstants.FIELD;
		} else {
			return IMPOSSIBLE_MATCH;
		}
		if (kind != pattern.getSearchFor() || !pattern.matchesName(((Declaration) node).getName())) {
			return IMPOSSIBLE_MATCH;
		}
		return nodeSet.addMatch(node, ACCURATE_MATCH);
	}
}
