/*
 * Wraps one string, set once at construction, for the templates to read back.
 */
package br.com.welmeren.tds.sdk.pdoc.structure;

public class VelocitySimpleValue {

	private final String value;

	public VelocitySimpleValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
