package br.com.welmeren.tds.sdk.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.statement.SdkDecisionStatement;

/**
 * Statements enclosed in an else branch.
 */
public class SdkElseStatement extends SdkDecisionStatement {
}
