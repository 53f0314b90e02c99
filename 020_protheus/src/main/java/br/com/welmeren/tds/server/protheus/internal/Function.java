/*
 * Describes a function by name, location and a list of parameter type names decoded from a compact
 * parameter string. The static table maps two-character codes, mostly a type letter followed by R
 * or O, to display names such as String or Array(Opcional). Functions builds one of these for each
 * added name.
 */
package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.tds.server.FunctionLocation;
import br.com.welmeren.tds.server.IFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Function implements IFunction { 
	private static Map<String, String> parameterDictionary;
	static {	
		 
		parameterDictionary = new HashMap<String, String>();		

		parameterDictionary.put("CR", "String");
		parameterDictionary.put("CO", "String(Opcional)");
		parameterDictionary.put("AR", "Array");
		parameterDictionary.put("AO", "Array(Opcional)");
		parameterDictionary.put("NR", "Numeric");
		parameterDictionary.put("NO", "Numeric(Opcional)");
		parameterDictionary.put("LO", "Boolean(Opcional)");
		parameterDictionary.put("LR", "Boolean");
		parameterDictionary.put("BR", "{||Block}");
		parameterDictionary.put("BO", "{||Block}(Opcional)");
		parameterDictionary.put("OR", "Object");
		parameterDictionary.put("*R", "*");
		parameterDictionary.put("*O", "*(Opcional)");
		parameterDictionary.put("OO", "Object(Opcional)");
		parameterDictionary.put("DO", "Date(Opcional)");
		parameterDictionary.put("DR", "Date");
		parameterDictionary.put("FO", "Float(Opcional)");
		parameterDictionary.put("FR", "Float");
		parameterDictionary.put("L*", "Long");
		parameterDictionary.put("VR", "ValorExp");
		parameterDictionary.put("VO", "ValorExp(Opcional)");
		
		
	} 
	
	private final FunctionLocation location;
	private final String name;
	private final List<String> params;

	public Function(final String name, final String params, final FunctionLocation location) {
		this.name = name;
		// The parameter string is decoded once, here, and kept only in decoded form.
		this.params = getParametersResolved(params);
		this.location = location;
	}

	/**
	 * Converte a string de parâmetros, lida em pares de dois caracteres, nos tipos correspondentes.
 	 * @return
	 */
	
	private List<String> getParametersResolved(final String valor){
		
		List<String> resultadoEsperado = new ArrayList<String>();
		
		
		// A null or empty string yields an immutable empty list.
		if(valor != null && valor.length() > 0) 
		{		
			String txt = "";
			try {
				
				int cont = valor.length();
				for(int i = 0; i < cont; i++) {
					
					char c = valor.charAt(i);				
					// Whitespace characters trim to nothing, so they never count toward a pair.
					// Example: "CR NO" gives "CR" → String, then the space is skipped, then "NO" →
					// Numeric(Opcional).
					txt = txt+String.valueOf(c).trim(); 
					
					if(txt.length() >= 2) {					
						// Unknown pairs are dropped silently, and a trailing odd character never
						// forms a pair: "CRXXN" yields only [String].
						if(parameterDictionary.get(txt) != null) {						 
							resultadoEsperado.add(parameterDictionary.get(txt).toString());
						}					
						txt = "";
					}				
				}				
				
				// This path returns a mutable ArrayList, while empty input returns an immutable
				// list, so callers cannot rely on getParams being modifiable.
				return resultadoEsperado;
				
			} catch (Exception e) {
				e.printStackTrace();
			}			 
		}
		
		return	Collections.emptyList();
		
	}
	
	
	

	public String getName() {
		return name;
	}

	public List<String> getParams() {
		return params;
	}
	 

	public FunctionLocation getLocalFunction() {
		return location;
	}

	@Override
	public String getContextTypeId() {
		return null;
	}

	@Override
	public void setContextTypeId(String contextTypeId) {
		 
	}
	
}
