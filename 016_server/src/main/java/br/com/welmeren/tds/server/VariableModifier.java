/*
 * Five modifier kinds for a variable: local, private, public, static, table.
 */
package br.com.welmeren.tds.server;

public enum VariableModifier {
	LOCAL,
	PRIVATE,
	PUBLIC,
	STATIC,
	TABLE;
}
