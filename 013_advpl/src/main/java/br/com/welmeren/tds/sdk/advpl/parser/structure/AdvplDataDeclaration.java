/*
 * Parser structure node for a DATA member. It adds the declared type, kept as text, to the DLTK
 * field declaration and reports itself to the documentation code as a property.
 */
package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;

import org.eclipse.dltk.ast.declarations.FieldDeclaration;

/**
 * A DATA (property) of a class, web service or web-service structure, with its declared type.
 */
public class AdvplDataDeclaration extends FieldDeclaration implements IDocumentable {

	/**
	 * Declared type name; null until setType is called.
	 */
	private String type;

	public AdvplDataDeclaration(final String name, final int nameStart, final int nameEnd, final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);
	}

	public String getType() {
		return this.type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	@Override
	public String getDocumentationType() {
		return IDocumentable.DocumentationTypes.PROPERTY.getName();
	}
}
