/*
 * Adds nothing to VelocityElement, so every field comes from the inherited constructor.
 */
package br.com.welmeren.tds.sdk.pdoc.structure;

import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;

public class VelocityFunction extends VelocityElement {
	public VelocityFunction(SdkDocDeclaration docDeclaration) {
		super(docDeclaration);
	}
}
