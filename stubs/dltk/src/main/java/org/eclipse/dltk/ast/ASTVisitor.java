// Stand-in for DLTK: org.eclipse.dltk.ast.ASTVisitor, the visitor the AST nodes call while traversed.
package org.eclipse.dltk.ast;

import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.statements.Statement;

/** Each visit goes to visitGeneral and each endvisit to endvisitGeneral unless a subclass overrides it. */
public abstract class ASTVisitor {

	public boolean visitGeneral(ASTNode node) throws Exception {
		return true;
	}

	public void endvisitGeneral(ASTNode node) throws Exception {
	}

	public boolean visit(ASTNode node) throws Exception {
		return visitGeneral(node);
	}

	public boolean endvisit(ASTNode node) throws Exception {
		endvisitGeneral(node);
		return true;
	}

	public boolean visit(ModuleDeclaration s) throws Exception {
		return visitGeneral(s);
	}

	public boolean endvisit(ModuleDeclaration s) throws Exception {
		endvisitGeneral(s);
		return true;
	}

	public boolean visit(TypeDeclaration s) throws Exception {
		return visitGeneral(s);
	}

	public boolean endvisit(TypeDeclaration s) throws Exception {
		endvisitGeneral(s);
		return true;
	}

	public boolean visit(MethodDeclaration s) throws Exception {
		return visitGeneral(s);
	}

	public boolean endvisit(MethodDeclaration s) throws Exception {
		endvisitGeneral(s);
		return true;
	}

	public boolean visit(Statement s) throws Exception {
		return visitGeneral(s);
	}

	public boolean endvisit(Statement s) throws Exception {
		endvisitGeneral(s);
		return true;
	}

	public boolean visit(Expression s) throws Exception {
		return visitGeneral(s);
	}

	public boolean endvisit(Expression s) throws Exception {
		endvisitGeneral(s);
		return true;
	}
}
