/*
 * Models a server.ini section whose one default key is ENVIRONMENTS. The value lives in the item
 * map held by the base section, and toString renders it as a bracketed ini block.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMySqlDEF;

import java.util.HashMap;

/**
 * Alias Default: [mysql]
 */
public class DBAccessIniMySqlDEF extends DBAccessIniSection implements IDBAccessIniMySqlDEF {

	public DBAccessIniMySqlDEF(String name) {
		super(name);
	}

	public DBAccessIniMySqlDEF(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		// This runs from the base constructor, which then sets ENVIRONMENTS to an empty string
		// when the given items lack it.
		getDefaultKeys().add("ENVIRONMENTS");
	}

	@Override
	public String getEnvironments() {
		return getItems().get("ENVIRONMENTS");
	}

	@Override
	public void setEnvironments(String value) {
		getItems().put("ENVIRONMENTS", value);
	}

	/**
	 * Prints only the name and ENVIRONMENTS, so any other item held here is left out. For example,
	 * name mysql with value A,B gives "[mysql]" then "ENVIRONMENTS=A,B".
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", getName()));
		content.append(String.format("ENVIRONMENTS=%s\n", getEnvironments()));
		return content.toString();
	}
}
