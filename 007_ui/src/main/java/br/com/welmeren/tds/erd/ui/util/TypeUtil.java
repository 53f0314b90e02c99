/*
 * Translates between localized type labels taken from Messages and the one-letter attribute type
 * codes C, D, L, M and N. The labels are the keys of an unmodifiable map, so a label resolves to
 * its code directly and a code resolves to its label by scanning the entries.
 */
package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.Messages;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TypeUtil {

	/**
	 * Caracter
	 */
	protected static final String TYPE_C = Messages.TypeUtil_0;
	/**
	 * Data
	 */
	protected static final String TYPE_D = Messages.TypeUtil_1;
	/**
	 * Boleano (Lógico)
	 */
	protected static final String TYPE_L = Messages.TypeUtil_2;
	/**
	 * Memo (Caracter sem tamanho definido)
	 */
	protected static final String TYPE_M = Messages.TypeUtil_3;
	/**
	 * Numérico
	 */
	protected static final String TYPE_N = Messages.TypeUtil_4;

	/**
	 * Tipos de atributos representados pelo pictograma
	 */
	private static final Map<String, String> typeMap = Collections.unmodifiableMap(new HashMap<String, String>() {

		private static final long serialVersionUID = 1L;

		{
			put(TYPE_C, "C"); //$NON-NLS-1$
			put(TYPE_D, "D"); //$NON-NLS-1$
			put(TYPE_L, "L"); //$NON-NLS-1$
			put(TYPE_M, "M"); //$NON-NLS-1$
			put(TYPE_N, "N"); //$NON-NLS-1$
		}
	});

	private TypeUtil() {		
	}

	
	/**
	 * Labels come back in HashMap iteration order, not in the order from TYPE_C to TYPE_N.
	 */
	public static String[] getKeys(){
		return typeMap.keySet().toArray(new String[typeMap.keySet().size()]);
	}
	
	/**
	 * Returns null for any label not in the map.
	 */
	public static String getType(String key) {
		String type = null;
		if (typeMap.containsKey(key)) {
			type = typeMap.get(key);
		}
		return type;
	}

	/**
	 * Returns the first label whose code equals type, or null when none does; type must be
	 * non-null.
	 */
	public static String convertTypeToString(String type) {
		String label = null;

		final Set<String> keySet = typeMap.keySet();
		for (String key : keySet) {
			if (type.equals(typeMap.get(key))) {
				label = key;
				break;
			}
		}

		return label;
	}

}
