/*
 * Holds the DB2 default section, whose one known item is ENVIRONMENTS, read and written through
 * the inherited item map.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniDB2DEF;

import java.util.HashMap;

public class DBAccessIniDB2DEF extends DBAccessIniSection implements IDBAccessIniDB2DEF{
	
	public DBAccessIniDB2DEF(String name) {
		super(name);
	}
	
	public DBAccessIniDB2DEF(String name, HashMap<String, String> items) {
		super(name, items);
	}
	
	@Override
	protected void defineDefaultKeys() {
		this.getDefaultKeys().add("ENVIRONMENTS");
	}

	@Override
	public String getEnvironments() {
		return this.getItems().get("ENVIRONMENTS");
	}

	@Override
	public void setEnvironments(String value) {
		this.getItems().put("ENVIRONMENTS", value);
	}

	/**
	 * Writes only the header and ENVIRONMENTS, so any other items in the map are left out of the
	 * output.
	 */
	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		
		content.append(String.format("[%s]\n", this.getName()));
		content.append(String.format("ENVIRONMENTS=%s\n", this.getEnvironments()));

		return content.toString();
	}
}
