/*
 * Models a server.ini section with ENVIRONMENTS as its one default key. It is stored in the base
 * section's item map and printed by toString as a two-line ini block.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniODBCDEF;

import java.util.ArrayList;
import java.util.HashMap;

public class DBAccessIniODBCDEF extends DBAccessIniSection implements IDBAccessIniODBCDEF {

	public static ArrayList<String> DefaultKeys = new ArrayList<String>();

	public DBAccessIniODBCDEF(String name) {
		super(name);
	}

	public DBAccessIniODBCDEF(String name, HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		// Runs during base construction, which then sets ENVIRONMENTS to an empty string if the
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
	 * Other keys in the item map are not printed. A section named odbc with value X yields
	 * "[odbc]" and "ENVIRONMENTS=X".
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", getName()));
		content.append(String.format("ENVIRONMENTS=%s\n", getEnvironments()));
		return content.toString();
	}
}
