/*
 * Map of an INI section's keys that folds the key to upper case in get, put, remove and
 * containsKey, so "Port" and "PORT" reach the same entry; a null key stays null.
 */
package br.com.welmeren.tds.server.ini;

import java.util.HashMap;
import java.util.Map;

/**
 * Keys and values of an INI section; keys compare ignoring case and are stored upper case.
 */
public class IniServerHashMap extends HashMap<String, String> {

	private static final long serialVersionUID = 1L;

	public IniServerHashMap() {
	}

	public IniServerHashMap(final Map<String, String> items) {
		// Goes through the overriding put, so keys are folded; of two keys differing only by case,
		// the one iterated last wins.
		items.forEach(this::put);
	}

	@Override
	public String get(final Object key) {
		return super.get(upperCase(key));
	}

	@Override
	public String put(final String key, final String value) {
		return super.put(upperCase(key), value);
	}

	@Override
	public String remove(final Object key) {
		return super.remove(upperCase(key));
	}

	@Override
	public boolean containsKey(final Object key) {
		return super.containsKey(upperCase(key));
	}

	private static String upperCase(final Object key) {
		return key == null ? null : key.toString().toUpperCase();
	}
}
