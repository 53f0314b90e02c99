/*
 * Class-declaration node for a WSSTRUCT; it adds nothing to ClassDeclaration except its own type.
 */
package br.com.welmeren.tds.sdk.advpl.parser.structure;

/**
 * A WSSTRUCT declaration.
 */
public class WebServiceStructDeclaration extends ClassDeclaration {

	public WebServiceStructDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}
}
