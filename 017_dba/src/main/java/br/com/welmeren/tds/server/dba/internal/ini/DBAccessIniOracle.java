/*
 * Models a server.ini section with six default keys: USER, PASSWORD, TABLESPACE, INDEXSPACE,
 * LOGACTION and MEMOASBLOB. Each typed getter and setter reads or writes the base section's item
 * map under the upper-case key. Keys outside those six are extras: they can be listed, merged in
 * or stripped. toString prints the six keys in a fixed order and then the extras.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniOracle;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Alias [ORACLE]
 */
public class DBAccessIniOracle extends DBAccessIniSection implements IDBAccessIniOracle {

	public DBAccessIniOracle(String name) {
		super(name);
	}

	public DBAccessIniOracle(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		// All six keys are set to empty strings at construction when the given items lack them, so
		// a fresh section holds every key.
		getDefaultKeys().add("USER");
		getDefaultKeys().add("PASSWORD");
		getDefaultKeys().add("TABLESPACE");
		getDefaultKeys().add("INDEXSPACE");
		getDefaultKeys().add("LOGACTION");
		getDefaultKeys().add("MEMOASBLOB");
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
	 * Each value is kept as plain text with no check of its format. Whatever is set here is stored
	 * and printed as it is.
	 */
	@Override
	public String getTableSpace() {
		return getItems().get("TABLESPACE");
	}

	@Override
	public void setTableSpace(String value) {
		getItems().put("TABLESPACE", value);
	}

	@Override
	public String getIndexSpace() {
		return getItems().get("INDEXSPACE");
	}

	@Override
	public void setIndexSpace(String value) {
		getItems().put("INDEXSPACE", value);
	}

	@Override
	public String getLogAction() {
		return getItems().get("LOGACTION");
	}

	@Override
	public void setLogAction(String value) {
		getItems().put("LOGACTION", value);
	}

	@Override
	public String getMemoAsBlob() {
		return getItems().get("MEMOASBLOB");
	}

	@Override
	public void setMemoAsBlob(String value) {
		getItems().put("MEMOASBLOB", value);
	}

	/**
	 * A key counts as extra only when it equals none of the six names. For example, items holding
	 * USER and PREFETCH return only PREFETCH. The result is a new map.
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
	 * Merges into the items and overwrites existing values, including the six default keys if the
	 * given map holds them. A null map throws.
	 */
	@Override
	public void setUnknowKeys(HashMap<String, String> value) {
		for (String key : value.keySet()) {
			String valueKey = value.get(key);
			getItems().put(key, valueKey);
		}
	}

	/**
	 * Collects first and removes afterwards, so the key set is not changed while being walked. The
	 * six default keys always remain.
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
	 * The default lines always appear in this order. Extras come after them in hash-map order, and
	 * a null value prints as "null".
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", getName()));
		content.append(String.format("USER=%s\n", getUser()));
		content.append(String.format("PASSWORD=%s\n", getPassword()));
		content.append(String.format("TABLESPACE=%s\n", getTableSpace()));
		content.append(String.format("INDEXSPACE=%s\n", getIndexSpace()));
		content.append(String.format("LOGACTION=%s\n", getLogAction()));
		content.append(String.format("MEMOASBLOB=%s\n", getMemoAsBlob()));
		HashMap<String, String> keys = getUnknowKeys();
		for (String ukey : keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}
		return content.toString();
	}
}
