package br.com.welmeren.tds.sdk.fourgl.parser.structure.variable;

import org.eclipse.dltk.ast.ASTVisitor;

/**
 * ARRAY [complement] OF variableType.
 */
public class VariableArray extends VariableType {

	private final VariableType variableType;
	private final String complement;

	public VariableArray(final VariableType variableType, final String complement, final int start, final int end) {
		super("ARRAY [ " + complement + " ] OF " + variableType, start, end); //$NON-NLS-1$ //$NON-NLS-2$
		this.variableType = variableType;
		this.complement = complement;
	}

	/**
	 * @return the element type
	 */
	public VariableType getVariableType() {
		return variableType;
	}

	/**
	 * @return the dimensions, as written between the brackets
	 */
	public String getComplement() {
		return complement;
	}

	@Override
	public void traverse(final ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			variableType.traverse(visitor);
			visitor.endvisit(this);
		}
	}
}
