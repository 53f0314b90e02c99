package br.com.welmeren.tds.server;

import java.util.List;

/**
 * Information of a Function in the RPO.
 */
public interface IFunction {

	public String getName();

	public List<String> getParams();

	/**
	 * Tells whether the function comes from the RPO or from the server.
	 */
	public FunctionLocation getLocalFunction();

	public String getContextTypeId();

	public void setContextTypeId(String cContextTypeId);

}
