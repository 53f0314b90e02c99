/*
 * Parser structure node for variables and web-service method parameters. It reuses the DATA node's
 * name, positions and type, adds a local flag and a parameter direction, and reports itself as a
 * variable rather than a property.
 */
package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;

/**
 * A variable (static, private, public, local, declare) or a web-service method parameter.
 */
public class AdvplFieldDeclaration extends AdvplDataDeclaration {

	/** Direction of a web-service method parameter. */
	public enum VariableAccess {
		/**
		 * WSRECEIVE and WSSEND match the clauses of the same names in a WSMETHOD body, such as
		 * WSRECEIVE cCode WSSEND oItem.
		 */
		WSSEND, WSRECEIVE
	}

	/**
	 * False unless setLocal is called.
	 */
	private boolean local;
	private VariableAccess variableAccess;

	public AdvplFieldDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}

	public boolean isLocal() {
		return this.local;
	}

	public void setLocal(final boolean local) {
		this.local = local;
	}

	public void setVariableAccess(final VariableAccess variableAccess) {
		this.variableAccess = variableAccess;
	}

	@Override
	public String getDocumentationType() {
		return IDocumentable.DocumentationTypes.VARIABLE.getName();
	}
}
