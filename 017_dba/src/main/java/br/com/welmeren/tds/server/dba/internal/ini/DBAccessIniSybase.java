/*
 * Models a server.ini section with USER and PASSWORD as default keys. Any other key is an extra
 * item in the base section's map. Extras are found by excluding the default names and can be
 * merged in or stripped. toString writes both default keys first and then the extras.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSybase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Classe [SYBASE]
 */
public class DBAccessIniSybase extends DBAccessIniSection implements IDBAccessIniSybase {

	public DBAccessIniSybase(String name) {
		super(name);
	}

	public DBAccessIniSybase(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		// Runs from the base constructor, so both keys are set to empty strings when the given
		// items lack them.
		getDefaultKeys().add("USER");
		getDefaultKeys().add("PASSWORD");
	}

	@Override
	public String getUser() {
		return getItems().get("USER");
	}

	@Override
	public void setUser(String value) {
		getItems().put("USER", value);
	}

	@Override
	public String getPassword() {
		return getItems().get("PASSWORD");
	}

	@Override
	public void setPassword(String value) {
		getItems().put("PASSWORD", value);
	}

	/**
	 * Returns a new map of the keys other than USER and PASSWORD. For example, USER and CHARSET
	 * give only CHARSET.
	 */
	@Override
	public HashMap<String, String> getUnknowKeys() {
		HashMap<String, String> keysRet = new HashMap<String, String>();
		for (String key : getItems().keySet()) {
			String valueKey = getItems().get(key);
			if (!getDefaultKeys().contains(key)) {
				keysRet.put(key, valueKey);
			}
		}
		return keysRet;
	}

	/**
	 * Merges into the items and overwrites values, including USER or PASSWORD if the given map
	 * holds them. A null map throws.
	 */
	@Override
	public void setUnknowKeys(HashMap<String, String> value) {
		for (String key : value.keySet()) {
			String valueKey = value.get(key);
			getItems().put(key, valueKey);
		}
	}

	/**
	 * Keys are collected first and removed after the walk, so the key set is not changed during
	 * iteration. Only USER and PASSWORD are kept.
	 */
	@Override
	public void removeAllSpecialKeys() {
		ArrayList<String> delKeys = new ArrayList<String>();
		for (String key : getItems().keySet()) {
			String valueKey = getItems().get(key);
			if (!getDefaultKeys().contains(key)) {
				delKeys.add(key);
			}
		}
		for (int i = 0; i < delKeys.size(); i++) {
			getItems().remove(delKeys.get(i));
		}
	}

	/**
	 * Extras follow in hash-map order, so line order among them can vary. A null value prints as
	 * "null".
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", getName()));
		content.append(String.format("USER=%s\n", getUser()));
		content.append(String.format("PASSWORD=%s\n", getPassword()));
		HashMap<String, String> keys = getUnknowKeys();
		for (String ukey : keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}
		return content.toString();
	}
}
