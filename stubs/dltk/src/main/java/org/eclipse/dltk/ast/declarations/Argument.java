// Stand-in for DLTK: org.eclipse.dltk.ast.declarations.Argument, a parameter of a method.
package org.eclipse.dltk.ast.declarations;

import org.eclipse.dltk.ast.ASTNode;

public class Argument extends Declaration {
	private ASTNode initialization;

	public Argument() {
	}

	public void setArgumentName(String name) {
		setName(name);
	}

	public ASTNode getInitialization() {
		return initialization;
	}
}
