/*
 * Two tags for telling a GLOBAL link from an ENVIRONEMNT one.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

public enum LinkIdentifier {

	GLOBAL, ENVIRONEMNT
}
