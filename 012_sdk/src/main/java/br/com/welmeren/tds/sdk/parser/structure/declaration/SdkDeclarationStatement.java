/*
 * A DLTK declaration node that adds a free-form string value to the name and source range it
 * inherits. The constructors differ only in how much position data they set. IsEmpty treats a null
 * value and an empty value alike, and EMPTY supplies a shared placeholder instance.
 */
package br.com.welmeren.tds.sdk.parser.structure.declaration;

import br.com.welmeren.tds.sdk.parser.structure.documentation.EmptyDeclarationStatement;

import org.eclipse.dltk.ast.declarations.Declaration;

public class SdkDeclarationStatement extends Declaration {

	public static final EmptyDeclarationStatement EMPTY = EmptyDeclarationStatement.getInstance();

	public SdkDeclarationStatement(int dclStart, int dclEnd) {
		super(dclStart, dclEnd);
	}

	public SdkDeclarationStatement(String name, int dclStart, int dclEnd) {
		super(dclStart, dclEnd);
		setName(name);
	}

	public SdkDeclarationStatement(String name, int nameStart, int nameEnd, int dclStart, int dclEnd) {
		super(dclStart, dclEnd);
		setName(name);
		setNameStart(nameStart);
		setNameEnd(nameEnd);
	}

	private String value;

	/**
	 * @return the value
	 */
	public String getValue() {
		return value;
	}

	/**
	 * @param value
	 *                  the value to set
	 */
	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * @return true when the value is null or empty
	 */
	public boolean IsEmpty() {
		// Null is checked first so that isEmpty is never called on a null value.
		if (null == value || value.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

}
