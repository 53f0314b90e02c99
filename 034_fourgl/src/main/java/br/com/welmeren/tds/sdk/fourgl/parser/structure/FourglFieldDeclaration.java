package br.com.welmeren.tds.sdk.fourgl.parser.structure;

import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableType;

import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;

/**
 * A variable of a DEFINE statement, with its type.
 */
public class FourglFieldDeclaration extends FieldDeclaration {

	private final VariableType variableType;

	public FourglFieldDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd, final VariableType variableType) {
		super(name, nameStart, nameEnd, declStart, declEnd);
		this.variableType = variableType;
	}

	/**
	 * Null only for a function argument with no DEFINE (see FourglMethodDeclaration.getVariable).
	 */
	public VariableType getVariableType() {
		return variableType;
	}

	/**
	 * The type is visited inside the variable, so RECORD .. END RECORD blocks and their members
	 * reach the visitor nested in source order.
	 */
	@Override
	public void traverse(final ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			if (variableType != null) {
				variableType.traverse(visitor);
			}
			visitor.endvisit(this);
		}
	}
}
