/*
 * Stores an INI section with ENVIRONMENTS as its one known key, kept in the item map from
 * DBAccessIniSection; the constructors only hand their arguments to the parent.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMSSQLDEF;

import java.util.HashMap;

/**
 * Modelo objeto para a secao MSSQLDEF do DBACCESS.INI
 */
public class DBAccessIniMSSQLDEF extends DBAccessIniSection implements IDBAccessIniMSSQLDEF {

	public DBAccessIniMSSQLDEF(final String name) {
		super(name);
	}

	public DBAccessIniMSSQLDEF(final String name, final HashMap<String, String> items) {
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
	public void setEnvironments(final String value) {
		this.getItems().put("ENVIRONMENTS", value);
	}

	/**
	 * The text holds just the header and the ENVIRONMENTS line, so any other item is left out, and
	 * a null value appears as null.
	 */
	@Override
	public String toString() {
		final StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", this.getName()));
		content.append(String.format("ENVIRONMENTS=%s\n", this.getEnvironments()));
		return content.toString();
	}
}
