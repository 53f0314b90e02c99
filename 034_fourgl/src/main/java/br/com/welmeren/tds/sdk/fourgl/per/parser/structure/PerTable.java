/*
 * A table named in a form's TABLES section, kept with its declaration's source range.
 */
package br.com.welmeren.tds.sdk.fourgl.per.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

/**
 * A table of the TABLES section.
 */
public class PerTable extends SdkDeclarationStatement {

	public PerTable(final String name, final int dclStart, final int dclEnd) {
		super(name, dclStart, dclEnd);
	}
}
