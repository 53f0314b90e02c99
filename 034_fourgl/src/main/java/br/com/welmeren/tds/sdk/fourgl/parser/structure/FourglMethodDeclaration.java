package br.com.welmeren.tds.sdk.fourgl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;

import org.eclipse.dltk.ast.declarations.FieldDeclaration;

/**
 * FUNCTION, REPORT or MAIN of a 4GL source.
 */
public class FourglMethodDeclaration extends SdkMethodDeclaration {

	public FourglMethodDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}

	/**
	 * The variable a DEFINE of this function declares under the given name, ignoring case; an
	 * argument that no DEFINE declares gets a variable with no type.
	 */
	public FourglFieldDeclaration getVariable(final String name) {
		for (FieldDeclaration variable : getVariables()) {
			if (variable.getName().equalsIgnoreCase(name)) {
				return (FourglFieldDeclaration) variable;
			}
		}

		return new FourglFieldDeclaration(name, 0, 0, 0, 0, null);
	}
}
