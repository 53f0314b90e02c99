package br.com.welmeren.tds.sdk.fourgl.per.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

/**
 * An entry of the INSTRUCTIONS section (SCREEN RECORD, DELIMITERS, ...).
 */
public class PerInstruction extends SdkDeclarationStatement {

	public PerInstruction(final String name, final int dclStart, final int dclEnd) {
		super(name, dclStart, dclEnd);
	}
}
