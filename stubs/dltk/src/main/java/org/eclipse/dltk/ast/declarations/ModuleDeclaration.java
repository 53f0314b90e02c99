// Stand-in for DLTK: org.eclipse.dltk.ast.declarations.ModuleDeclaration, the root of a source file's AST.
package org.eclipse.dltk.ast.declarations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.parser.IModuleDeclaration;

public class ModuleDeclaration extends ASTNode implements IModuleDeclaration {
	private final List<ASTNode> statements = new ArrayList<ASTNode>();
	private final List<ASTNode> types = new ArrayList<ASTNode>();
	private final List<ASTNode> functions = new ArrayList<ASTNode>();
	private final List<ASTNode> variables = new ArrayList<ASTNode>();

	public ModuleDeclaration(int sourceLength) {
		super(0, sourceLength);
	}

	/**
	 * rebuildEnabled is ignored in this stub, unlike DLTK, which stores it and rebuilds the
	 * module's lists from its statements when it is set.
	 */
	public ModuleDeclaration(int sourceLength, boolean rebuildEnabled) {
		this(sourceLength);
	}

	public void addStatement(ASTNode statement) {
		if (statement != null) {
			statements.add(statement);
		}
	}

	public List<ASTNode> getStatements() {
		return statements;
	}

	public List getTypeList() {
		return types;
	}

	public List getFunctionList() {
		return functions;
	}

	public List getVariablesList() {
		return variables;
	}

	/** As DLTK's rebuild: the method declarations among the module's statements (functions and class methods). */
	public MethodDeclaration[] getFunctions() {
		List<MethodDeclaration> methods = new ArrayList<MethodDeclaration>();
		for (ASTNode statement : statements) {
			if (statement instanceof MethodDeclaration) {
				methods.add((MethodDeclaration) statement);
			}
		}
		return methods.toArray(new MethodDeclaration[methods.size()]);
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
