// Stand-in for DLTK: org.eclipse.dltk.ast.declarations.FieldDeclaration, a variable or field.
package org.eclipse.dltk.ast.declarations;

public class FieldDeclaration extends Declaration {

	public FieldDeclaration(String name, int nameStart, int nameEnd, int declStart, int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}
}
