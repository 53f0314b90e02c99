/*
 * A method described by its name and its list of parameter strings.
 */
package br.com.welmeren.tds.server;

import java.util.List;

public interface IMethod {

	public String getName();

	public List<String> getParams();

}
