package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;

/**
 * A function (Function, Static, User, Main, Web, Template, Html or Project Function).
 */
public class FunctionDeclaration extends SdkMethodDeclaration {

	public FunctionDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}
}
