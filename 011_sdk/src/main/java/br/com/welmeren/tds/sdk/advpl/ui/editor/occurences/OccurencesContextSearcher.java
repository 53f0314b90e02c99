/*
 * Walks a module's AST to find the method declaration whose range contains a given offset,
 * counting both ends.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.occurences;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;

class OccurencesContextSearcher extends ASTVisitor {
	private ASTNode contextNode = null;

	private int offset;
	private boolean elementFound;

	public OccurencesContextSearcher(int offset) {
		this.offset = offset;
	}

	@Override
	public boolean visit(MethodDeclaration node) throws Exception {
		// After a match, visit returns false for every later method, so their bodies are skipped.
		if ((this.contextNode == null) && !elementFound) {
			if ((this.offset >= node.start()) && (this.offset <= node.end())) {
				elementFound = true;
				return true;
			}
			return true;
		}

		return false;
	}

	@Override
	public void endvisitGeneral(ASTNode node) throws Exception {
		// Each method end visit after the match overwrites contextNode. If no method contains the
		// offset, it stays null.
		if (elementFound && node instanceof MethodDeclaration) {
			contextNode = node;
		}
	}

	public ASTNode getContextNode() {
		return contextNode;
	}

}
