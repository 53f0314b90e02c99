/*
 * Models a section of unrecognized kind. It has no default keys, so every item counts as extra.
 * All items are printed by toString and can be merged in or stripped.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniUnknow;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Alias Unknow de um alias nao conhecido.
 */
public class DBAccessIniUnknow extends DBAccessIniSection implements IDBAccessIniUnknow {

	public DBAccessIniUnknow(String name) {
		super(name);
	}

	public DBAccessIniUnknow(String name, HashMap<String, String> keys) {
		super(name, keys);
	}

	/**
	 * Left empty, so nothing is set to an empty string at construction and the default key list
	 * stays empty.
	 */
	@Override
	protected void defineDefaultKeys() {
	}

	/**
	 * With no default keys, this returns a new map holding every item.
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
	 * Every key is collected because none is a default key, so this leaves the section with no
	 * items.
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
	 * Each item becomes a key=value line in hash-map order, and a null value prints as "null".
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", getName()));
		HashMap<String, String> keys = getUnknowKeys();
		for (String ukey : keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}
		return content.toString();
	}
}
