package br.com.welmeren.tds.sdk.fourgl.parser.structure.variable;

import org.eclipse.dltk.ast.statements.Statement;

/**
 * Type of a DEFINE variable, as written (CHAR(10), LIKE table.column, DATETIME YEAR TO SECOND).
 */
public class VariableType extends Statement {

	private final String text;

	public VariableType(final String text, final int start, final int end) {
		super(start, end);
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
