package br.com.welmeren.tds.sdk.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.statement.SdkDecisionStatement;

/**
 * Implements the statments encolsed in the command: WHILE, FOR and BEGIN
 */
public class SdkLoopStatement extends SdkDecisionStatement {
	/**
	 * Every loop block reports this same fixed kind value.
	 */
	@Override
	public int getKind() {
		return 2001;
	}
}
