/*
 * Documents one class member and works out which class it belongs to. It uses the part of the
 * identifier before any colon, unless the identifier has no colon and the element is an
 * IDocumentableChild, in which case the child's parent name is used.
 */
package br.com.welmeren.tds.sdk.pdoc.structure;

import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;
import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentableChild;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;

public class VelocityClassElement extends VelocityElement {
	private String className;
	
	public VelocityClassElement(SdkDocDeclaration docDeclaration) {
		super(docDeclaration);
		
		final IDocumentable element = docDeclaration.getElement();
		if ((getIdentifier().indexOf(':') != -1) || element == null || (!(element instanceof IDocumentableChild))) {
			this.className = getIdentifier().split(":")[0];
		} else {
			final IDocumentableChild documentableChild = (IDocumentableChild) docDeclaration.getElement();
			className = documentableChild.getParentElementName();
		}
		
	}
	
	/**
	 * For a child of "Cls" with identifier "run" this gives "Cls:run", and getClassIndex gives
	 * "class:Cls".
	 */
	public String getIdentifierFull(){
		return String.format("%s:%s", this.className, this.identifier); 
	}
	
	public String getClassIndex(){
		return String.format("class:%s", this.className);
	}
}
