package br.com.welmeren.tds.sdk.fourgl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

/**
 * DATABASE statement of a source or form; its name is the database the source works on.
 */
public class FourglDatabase extends SdkDeclarationStatement {

	public FourglDatabase(final String name, final int dclStart, final int dclEnd) {
		super(name, dclStart, dclEnd);
	}
}
