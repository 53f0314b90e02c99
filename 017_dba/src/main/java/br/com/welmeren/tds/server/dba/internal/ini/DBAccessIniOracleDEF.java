/*
 * Models a server.ini section whose one default key is ENVIRONMENTS. It is stored in the base
 * section's item map, and toString renders it as a bracketed two-line ini block.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniOracleDEF;

import java.util.HashMap;

/**
 * Alias: [oracle]
 */
public class DBAccessIniOracleDEF extends DBAccessIniSection implements IDBAccessIniOracleDEF {

	public DBAccessIniOracleDEF(String name) {
		super(name);
	}

	public DBAccessIniOracleDEF(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		// Runs from the base constructor, which then sets ENVIRONMENTS to an empty string if the
		// given items lack it.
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
	 * Prints only the name and ENVIRONMENTS. Any other item in the map is not written.
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", getName()));
		content.append(String.format("ENVIRONMENTS=%s\n", getEnvironments()));
		return content.toString();
	}
}
