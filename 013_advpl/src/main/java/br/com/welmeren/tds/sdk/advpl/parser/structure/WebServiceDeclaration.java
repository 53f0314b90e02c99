/*
 * Class-declaration node for a WSSERVICE that also keeps the text of its DESCRIPTION clause.
 */
package br.com.welmeren.tds.sdk.advpl.parser.structure;

/**
 * A WSSERVICE declaration with its description.
 */
public class WebServiceDeclaration extends ClassDeclaration {

	/**
	 * Null until setDescription is called.
	 */
	private String description;

	public WebServiceDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}
}
