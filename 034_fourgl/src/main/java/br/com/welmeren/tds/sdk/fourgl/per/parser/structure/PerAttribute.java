package br.com.welmeren.tds.sdk.fourgl.per.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

/**
 * A field tag of the ATTRIBUTES section (tag = column, attributes;).
 */
public class PerAttribute extends SdkDeclarationStatement {

	public PerAttribute(final String name, final int dclStart, final int dclEnd) {
		super(name, dclStart, dclEnd);
	}
}
