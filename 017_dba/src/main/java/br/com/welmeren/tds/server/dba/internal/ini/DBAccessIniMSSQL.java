/*
 * Models an INI section with four known keys, USER, PASSWORD, TABLESPACE and INDEXSPACE, each with
 * a getter and a setter on the item map inherited from DBAccessIniSection. The default key list
 * built in defineDefaultKeys splits the items into those four and the rest. getUnknowKeys returns
 * the rest, removeAllSpecialKeys deletes it, and toString prints it after the four fixed lines.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMSSQL;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Modelo objeto para a secao MSSQL do DBACCESS.INI
 **/
public class DBAccessIniMSSQL extends DBAccessIniSection implements IDBAccessIniMSSQL {

	public DBAccessIniMSSQL(final String name) {
		super(name);
	}

	public DBAccessIniMSSQL(final String name, final HashMap<String, String> items) {
		super(name, items);
	}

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
	public void setUser(final String value) {
		this.getItems().put("USER", value);
	}

	@Override
	public String getPassword() {
		return this.getItems().get("PASSWORD");
	}

	@Override
	public void setPassword(final String value) {
		this.getItems().put("PASSWORD", value);
	}

	@Override
	public String getTableSpace() {
		return this.getItems().get("TABLESPACE");
	}

	@Override
	public void setTableSpace(final String value) {
		this.getItems().put("TABLESPACE", value);
	}

	@Override
	public String getIndexSpace() {
		return this.getItems().get("INDEXSPACE");
	}

	@Override
	public void setIndexSpace(final String value) {
		this.getItems().put("INDEXSPACE", value);
	}

	/**
	 * Retorna toda chave que nao sao padroes
	 */
	@Override
	public HashMap<String, String> getUnknowKeys() {
		// Builds a fresh map of the items whose key is not in the default list; items USER=a and
		// DRIVER=b give {DRIVER=b}.
		final HashMap<String, String> keysRet = new HashMap<String, String>();
		for (final String key : this.getItems().keySet()) {
			final String valueKey = this.getItems().get(key);
			if (!this.getDefaultKeys().contains(key)) {
				keysRet.put(key, valueKey);
			}
		}
		return keysRet;
	}

	@Override
	public void setUnknowKeys(final HashMap<String, String> value) {
		// Adds or overwrites each given entry; items not named in the argument are kept.
		for (final String key : value.keySet()) {
			final String valueKey = value.get(key);
			this.getItems().put(key, valueKey);
		}
	}

	/**
	 * Remove as chaves que nao sao padroes do ini
	 */
	@Override
	public void removeAllSpecialKeys() {

		// Collecting first and removing afterwards keeps the map from changing while its keys are
		// being iterated.
		final ArrayList<String> delKeys = new ArrayList<String>();
		for (final String key : this.getItems().keySet()) {
			if (!this.getDefaultKeys().contains(key)) {
				delKeys.add(key);
			}
		}
		for (int i = 0; i < delKeys.size(); i++) {
			this.getItems().remove(delKeys.get(i));
		}

	}

	@Override
	public String toString() {
		final StringBuilder content = new StringBuilder();
		content.append(String.format("[%s]\n", this.getName()));
		content.append(String.format("USER=%s\n", this.getUser()));
		content.append(String.format("PASSWORD=%s\n", this.getPassword()));
		// TABLESPACE and INDEXSPACE are always printed, and an unset value shows as the text null.
		content.append(String.format("TABLESPACE=%s\n", this.getTableSpace()));
		content.append(String.format("INDEXSPACE=%s\n", this.getIndexSpace()));

		// Extra keys follow in HashMap order, which can differ from the order in which they were
		// added.
		final HashMap<String, String> keys = this.getUnknowKeys();
		for (final String ukey : keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}

		return content.toString();
	}
}
