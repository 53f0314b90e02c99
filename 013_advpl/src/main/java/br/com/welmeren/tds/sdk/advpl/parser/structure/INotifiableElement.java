/*
 * Callbacks that a ClassDeclaration fires as methods or properties are added to it.
 */
package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;

public interface INotifiableElement {

	void notifyFunctionEntry(SdkMethodDeclaration newMethod);

	void notifyPropertyEntry(AdvplDataDeclaration newProperty);

}
