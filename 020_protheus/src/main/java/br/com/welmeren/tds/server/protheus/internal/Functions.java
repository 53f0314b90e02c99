/*
 * Map of functions keyed by name. Each addFunction builds a Function, which decodes the parameter
 * string, and replaces any earlier entry with the same name.
 */
package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.tds.server.FunctionLocation;
import br.com.welmeren.tds.server.IFunction;
import br.com.welmeren.tds.server.IFunctions;

import java.util.HashMap;
import java.util.Map;

public final class Functions implements IFunctions {
	private Map<String, IFunction> functions = null;

	public Functions() {
		this.functions = new HashMap<String, IFunction>();
	}

	@Override
	public void addFunction(String name, String params, FunctionLocation localRpo) {
		this.functions.put(name, new Function(name, params, localRpo));

	}

	@Override
	public Map<String, IFunction> getFunctions() {
		// Returns the internal map itself, not a copy.
		return this.functions;
	}

}
