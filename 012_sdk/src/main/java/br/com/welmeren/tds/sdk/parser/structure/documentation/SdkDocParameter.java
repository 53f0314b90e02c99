/*
 * Turns one parameter documentation string into a statement whose value is the raw text and whose
 * name, type and comments come from its comma-separated parts.
 */
package br.com.welmeren.tds.sdk.parser.structure.documentation;

import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

public class SdkDocParameter extends SdkDeclarationStatement{
	private static final int PARAMETER_NAME_INDEX = 0;
	private static final int PARAMETER_TYPE_INDEX = 1;
	private static final int PARAMETER_COMMENTS_INDEX = 2;
	private String type;
	
	public SdkDocParameter(String parameterDoc, int dclStart, int dclEnd) {
		super(dclStart, dclEnd);
		setValue(parameterDoc );
		
		// Expected layout: name, type, comments
		String[] splitedParameterDeclaration = parameterDoc.split(",");
		if(splitedParameterDeclaration.length>=3){
			setName(splitedParameterDeclaration[PARAMETER_NAME_INDEX].trim());
			setType(splitedParameterDeclaration[PARAMETER_TYPE_INDEX].trim());
			// The comments are everything after the second comma, untrimmed and with commas kept:
			// "cName, C, the name, required" gives " the name, required".
			setComments(parameterDoc.substring(parameterDoc.indexOf(',', parameterDoc.indexOf(',') + 1) + 1));
		}
		else{
			if(splitedParameterDeclaration.length==2){
				setName(splitedParameterDeclaration[PARAMETER_NAME_INDEX].trim());
				setType(splitedParameterDeclaration[PARAMETER_TYPE_INDEX].trim());
			} else{
				if (splitedParameterDeclaration.length==1){
					setName(splitedParameterDeclaration[PARAMETER_NAME_INDEX].trim());
				}
			}
		}
	}
	
	private void setType(String type) {
		this.type = type;
	}
	
	public String getType() {
		return type;
	}
	
	
	
}
