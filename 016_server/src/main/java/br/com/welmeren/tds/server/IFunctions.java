package br.com.welmeren.tds.server;

import java.util.Map;

/**
 * Set of Functions of an RPO file.
 */
public interface IFunctions {
	
	/**
	 * Each function is stored with its context type id and its location, and is keyed by name.
	 */
	public void addFunction(String cFunctionName, String cContextTypeId, FunctionLocation localFunction);

	public Map<String, IFunction> getFunctions();

}
