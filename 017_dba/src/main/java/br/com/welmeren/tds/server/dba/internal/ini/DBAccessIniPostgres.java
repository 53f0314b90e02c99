/*
 * Models a server.ini section with USER, PASSWORD and ENVIRONMENTS as default keys, stored in the
 * base section's item map. Typed accessors cover USER and PASSWORD. Extra keys are any keys
 * outside the three defaults, and they can be listed, merged in or stripped. toString writes USER,
 * PASSWORD and then the extras.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniPostgres;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Class [POSTGRESQL]
 */
public class DBAccessIniPostgres extends DBAccessIniSection implements IDBAccessIniPostgres {

	public DBAccessIniPostgres(String name) {
		super(name);
	}

	public DBAccessIniPostgres(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		getDefaultKeys().add("USER");
		getDefaultKeys().add("PASSWORD");
		// ENVIRONMENTS is a default key, so it is set to an empty string at construction and never
		// counts as an extra.
		getDefaultKeys().add("ENVIRONMENTS");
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
	 * Filters by the three default names and returns a new map. For example, USER, ENVIRONMENTS
	 * and PORT give only PORT.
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
	 * Merges into the items and overwrites existing values. A null map throws.
	 */
	@Override
	public void setUnknowKeys(HashMap<String, String> value) {
		for (String key : value.keySet()) {
			String valueKey = value.get(key);
			getItems().put(key, valueKey);
		}
	}

	/**
	 * Removal happens after the walk, so the key set is not changed mid-iteration. The three
	 * default keys remain.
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
	 * ENVIRONMENTS is a default key, so it is neither printed by name nor listed among the extras.
	 * Extras follow in hash-map order.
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
