/*
 * A DLTK declaration node for a directive whose only added behavior is reporting the S_COMMAND
 * statement kind to code that checks kinds.
 */
package br.com.welmeren.tds.sdk.parser.structure.declaration;

import br.com.welmeren.tds.sdk.parser.structure.statement.SdkStatementConstants;

import org.eclipse.dltk.ast.declarations.Declaration;

/**
 * Representa uma diretiva.
 */
public class SdkCommand extends Declaration {

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.eclipse.dltk.ast.Statement#getKind()
	 */
	@Override
	public int getKind() {
		return SdkStatementConstants.S_COMMAND;
	}

}
