// Stand-in for DLTK: org.eclipse.dltk.ast.declarations.MethodDeclaration, a function or method with its body.
package org.eclipse.dltk.ast.declarations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.statements.Block;

public class MethodDeclaration extends Declaration {
	private final List<Argument> arguments = new ArrayList<Argument>();
	private Block body = new Block();
	private String declaringTypeName;

	public MethodDeclaration(String name, int nameStart, int nameEnd, int declStart, int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}

	public void addArgument(Argument argument) {
		arguments.add(argument);
	}

	/** The live list of arguments. */
	public List<Argument> getArguments() {
		return arguments;
	}

	/** Sets the body; the declaration then ends where the body ends. */
	public void acceptBody(Block block) {
		this.body = block;
		if (block != null) {
			setEnd(block.sourceEnd());
		}
	}

	public Block getBody() {
		return body;
	}

	/** The live list of the body's statements. */
	public List getStatements() {
		if (body == null) {
			body = new Block();
		}
		return body.getStatements();
	}

	public String getDeclaringTypeName() {
		return declaringTypeName;
	}

	public void setDeclaringTypeName(String name) {
		this.declaringTypeName = name;
	}

	@Override
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			for (ASTNode argument : new ArrayList<ASTNode>(arguments)) {
				argument.traverse(visitor);
			}
			if (body != null) {
				body.traverse(visitor);
			}
			visitor.endvisit(this);
		}
	}
}
