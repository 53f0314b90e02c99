/*
 * Models a server.ini section with USER and PASSWORD as default keys. Any other key is kept as an
 * extra item in the base section's map. Extra keys are found by filtering out the default keys,
 * and they can be merged in or stripped. toString writes the default keys first and the extras
 * after them.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniODBC;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Alias [PROTHEUS_ODBC]
 */
public class DBAccessIniODBC extends DBAccessIniSection implements IDBAccessIniODBC {

	public DBAccessIniODBC(String name) {
		super(name);
	}

	public DBAccessIniODBC(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		// Runs from the base constructor, so both keys start as empty strings when the given items
		// lack them.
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
	 * Builds a new map on each call, so changing the result does not touch the section. For
	 * example, items USER, PASSWORD and PORT yield only PORT.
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
	 * Merges into the items and overwrites existing values, including default keys if the map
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
	 * Keys are gathered first and removed afterwards, so the key set is not changed while it is
	 * being walked. Only USER and PASSWORD remain.
	 */
	@Override
	public void removeAllSpecialKeys() {
		ArrayList<String> delKeys = new ArrayList<String>();
		for (String key : getItems().keySet()) {
			if (!getDefaultKeys().contains(key)) {
				delKeys.add(key);
			}
		}
		for (int i = 0; i < delKeys.size(); i++) {
			getItems().remove(delKeys.get(i));
		}
	}

	/**
	 * Extras follow in hash-map order, so their line order can vary. A value set to null prints as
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
