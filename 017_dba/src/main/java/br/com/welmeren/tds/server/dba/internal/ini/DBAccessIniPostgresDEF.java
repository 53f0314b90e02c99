/*
 * Models a final server.ini section with ENVIRONMENTS as its one default key. It is kept in the
 * base section's item map and rendered by toString as a bracketed two-line block.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniPostgresDEF;

import java.util.HashMap;

/**
 * Alias: [PostgreSQL]
 */
public final class DBAccessIniPostgresDEF extends DBAccessIniSection implements IDBAccessIniPostgresDEF {

	public DBAccessIniPostgresDEF(String name) {
		super(name);
	}

	public DBAccessIniPostgresDEF(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		// Runs from the base constructor, which then sets ENVIRONMENTS to an empty string when the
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
	 * Prints only the name and ENVIRONMENTS. For example, name PostgreSQL with value X gives
	 * "[PostgreSQL]" and "ENVIRONMENTS=X".
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", getName()));
		content.append(String.format("ENVIRONMENTS=%s\n", getEnvironments()));
		return content.toString();
	}
}
