/*
 * A placeholder declaration that stands for missing documentation. It spans positions 0 to 0 and
 * always reports an empty string value and IsEmpty true, even after setValue. The private
 * constructor together with getInstance keeps one shared instance.
 */
package br.com.welmeren.tds.sdk.parser.structure.documentation;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

/**
 * Refere-se uma não documentação.
 */
public class EmptyDeclarationStatement extends SdkDeclarationStatement {

	private EmptyDeclarationStatement() {
		super(0, 0);
	}

	/**
	 * @see br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement#getValue()
	 */
	@Override
	public String getValue() {
		return "";
	}

	/**
	 * @see br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement#IsEmpty()
	 */
	@Override
	public boolean IsEmpty() {
		return true;
	}

	protected static EmptyDeclarationStatement empty;

	/**
	 * Retornar instancia singleton.
	 * 
	 * @return Retorna instância singleton.
	 */
	public static EmptyDeclarationStatement getInstance() {
		// The instance is created on the first call and reused afterward, so every caller gets the
		// same object.
		if (null == empty) {
			empty = new EmptyDeclarationStatement();
		}

		return empty;
	}

}
