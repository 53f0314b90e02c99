package br.com.welmeren.tds.server.ini;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys and values of an INI section.
 */
public class IniServerHashMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public IniServerHashMap() {
	}

	public IniServerHashMap(final Map<String, String> items) {
		super(items);
	}
}
