// Stand-in for DLTK: org.eclipse.dltk.core.search.matching.MatchLocatorParser, walks every node of a module's AST:
// methods and types go to the locator, the other nodes through processStatement, which languages override to pick
// the nodes the locator looks at.
package org.eclipse.dltk.core.search.matching;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.search.IMatchLocatorParser;

public class MatchLocatorParser implements IMatchLocatorParser {
	private final MatchLocator locator;
	private final MatchingNodeSet nodeSet = new MatchingNodeSet();

	public MatchLocatorParser(MatchLocator locator) {
		this.locator = locator;
	}

	public MatchingNodeSet getNodeSet() {
		return nodeSet;
	}

	protected PatternLocator getPatternLocator() {
		return locator.getPatternLocator();
	}

	@Override
	public void parseBodies(ModuleDeclaration unit) {
		final PatternLocator patternLocator = getPatternLocator();
		try {
			unit.traverse(new ASTVisitor() {
				@Override
				public boolean visitGeneral(ASTNode node) throws Exception {
					processStatement(node, patternLocator);
					return true;
				}

				// as DLTK's: the parser matches methods (functions too) and types itself, the language the rest
				@Override
				public boolean visit(MethodDeclaration method) throws Exception {
					patternLocator.match(method, nodeSet);
					return true;
				}

				@Override
				public boolean visit(TypeDeclaration type) throws Exception {
					patternLocator.match(type, nodeSet);
					return true;
				}
			});
		} catch (Exception e) {
			DLTKCore.error("Search walk", e); //$NON-NLS-1$
		}
		locator.acceptNodes(nodeSet);
	}

	protected void processStatement(ASTNode node, PatternLocator patternLocator) {
		patternLocator.match(node, getNodeSet());
	}
}
