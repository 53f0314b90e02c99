/*
 * Holds one DB2 environment section as string items under USER, PASSWORD, TABLESPACE and
 * INDEXSPACE, with getters and setters that read and write the inherited item map. Any other key
 * is treated as an extra: getUnknowKeys copies the extras out, setUnknowKeys merges them in,
 * removeAllSpecialKeys drops them, and toString writes the four fixed keys followed by the extras
 * in INI form.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniDB2;
import br.com.welmeren.tds.server.ini.IniServerHashMap;

import java.util.ArrayList;
import java.util.HashMap;

public class DBAccessIniDB2 extends DBAccessIniSection implements IDBAccessIniDB2{
	
	public DBAccessIniDB2(String name) {
		super(name);
	}
	
	public DBAccessIniDB2(String name, HashMap<String, String> items) {
		super(name, items);
	}

	/**
	 * These four names separate the fixed keys from the extras in getUnknowKeys,
	 * removeAllSpecialKeys and toString.
	 */
	@Override
	protected void defineDefaultKeys() {
		this.getDefaultKeys().add("USER");
		this.getDefaultKeys().add("PASSWORD");
		this.getDefaultKeys().add("TABLESPACE");
		this.getDefaultKeys().add("INDEXSPACE");
	}

	@Override
	public String getUser() {
		return this.getItems().get("USER");
	}

	@Override
	public void setUser(String value) {
		this.getItems().put("USER", value);
	}

	@Override
	public String getPassword() {
		return this.getItems().get("PASSWORD");
	}

	@Override
	public void setPassword(String value) {
		this.getItems().put("PASSWORD", value);
	}

	@Override
	public String getTableSpace() {
		return this.getItems().get("TABLESPACE");
	}

	@Override
	public void setTableSpace(String value) {
		this.getItems().put("TABLESPACE", value);
	}

	@Override
	public String getIndexSpace() {
		return this.getItems().get("INDEXSPACE");
	}

	@Override
	public void setIndexSpace(String value) {
		this.getItems().put("INDEXSPACE", value);
	}

	/**
	 * Returns a new map, so changes to it do not reach the section.
	 */
	@Override
	public HashMap<String, String> getUnknowKeys() {
		HashMap<String, String> keysRet = new HashMap<String, String>();

		IniServerHashMap items = this.getItems();
		for(String key: items.keySet()) {
			String valueKey = items.get(key);
			
			if (!this.getDefaultKeys().contains(key)) {
				keysRet.put(key, valueKey);
			}
		}

		return keysRet;
	}

	/**
	 * Merges rather than replaces: existing extras not in value stay, and a key such as USER in
	 * value overwrites that fixed item too.
	 */
	@Override
	public void setUnknowKeys(HashMap<String, String> value) {
		String valueKey;

		for(String key: value.keySet()) {
			valueKey = value.get(key);
			
			this.getItems().put(key, valueKey);
		}
	}

	/**
	 * Keys are collected first and removed after the scan, so the key set is not changed while it
	 * is being iterated.
	 */
	@Override
	public void removeAllSpecialKeys() {
		ArrayList<String> delKeys = new ArrayList<String>();
		
		for(String key: this.getItems().keySet()) {
			if (!this.getDefaultKeys().contains(key)) {
				delKeys.add(key);
			}
		}
		
		for (int i = 0; i < delKeys.size(); i++) {
			this.getItems().remove(delKeys.get(i));
		}
	}
	
	/**
	 * An unset key prints as "USER=null", because %s formats null as "null"; the extras follow in
	 * hash order.
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		
		content.append(String.format("[%s]\n", this.getName()));
		content.append(String.format("USER=%s\n", this.getUser()));
		content.append(String.format("PASSWORD=%s\n", this.getPassword()));
		content.append(String.format("TABLESPACE=%s\n", this.getTableSpace()));
		content.append(String.format("INDEXSPACE=%s\n", this.getIndexSpace()));
		
		HashMap<String, String> keys = this.getUnknowKeys();
		for(String ukey: keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}

		return content.toString();
	}
}
