/*
 * Two fixed locations a function can be tagged with, each keeping a label string read through
 * getLocalName.
 */
package br.com.welmeren.tds.server;

public enum FunctionLocation {
	LOCAL_RPO("RPO"), //$NON-NLS-1$
	LOCAL_SERVER("SERVIDOR"); //$NON-NLS-1$
	
	private final String localName;
	
	private FunctionLocation(String localName){
		this.localName = localName;
	}
	
	public String getLocalName(){
		return this.localName;
	}
}
