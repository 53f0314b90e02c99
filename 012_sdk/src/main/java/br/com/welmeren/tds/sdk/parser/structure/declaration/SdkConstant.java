package br.com.welmeren.tds.sdk.parser.structure.declaration;

import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;

/**
 * A #define constant; its value is the text after the name.
 */
public class SdkConstant extends SdkDeclarationStatement implements IDocumentable {

	public SdkConstant(final String name, final int nameStart, final int nameEnd, final int dclStart, final int dclEnd) {
		super(name, nameStart, nameEnd, dclStart, dclEnd);
	}

	@Override
	public String getDocumentationType() {
		return DocumentationTypes.DEFINE.getName();
	}
}
