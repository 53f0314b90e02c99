package br.com.welmeren.tds.sdk.advpl.parser.structure;

/**
 * The prototype of a method in a class body (METHOD name(params) inside CLASS ... ENDCLASS).
 */
public class AdvplMethodInterface extends AdvplMethodDeclaration {

	public AdvplMethodInterface(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}
}
