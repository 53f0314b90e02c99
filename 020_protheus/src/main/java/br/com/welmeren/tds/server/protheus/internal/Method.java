/*
 * Holds a method name and a parameter list built once at construction. Clazz.addMethod creates
 * these from a name and a parameter string.
 */
package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.tds.server.IMethod;

import java.util.ArrayList;
import java.util.List;

public final class Method implements IMethod {

	private final String name;
	private final List<String> params;

	public Method(String name, String params) {
		this.name = name;
		// Built once, so getParams returns the same mutable list on every call.
		this.params = getParametersMap(params);

	}

	private List<String> getParametersMap(String valor){
		return new ArrayList<String>();
	}

	public String getName() {
		return name;
	}

	public List<String> getParams() {
		return params;
	}

}
