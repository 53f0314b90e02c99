/*
 * Represents an INI section whose known keys are only USER and PASSWORD, stored in the item map
 * inherited from DBAccessIniSection. Every other item counts as unknown. getUnknowKeys copies
 * those items out, setUnknowKeys merges entries in, removeAllSpecialKeys drops them, and toString
 * writes the two known lines before the rest.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMySql;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Define o objeto cuja responsabilidade e definir e inicializar a secao MySQl
 * da DBACCESS.INI
 */
public class DBAccessIniMySql extends DBAccessIniSection implements IDBAccessIniMySql {

	public DBAccessIniMySql(final String name) {
		super(name);
	}

	public DBAccessIniMySql(final String name, final HashMap<String, String> items) {
		super(name, items);
	}

	@Override
	protected void defineDefaultKeys() {
		this.getDefaultKeys().add("USER");
		this.getDefaultKeys().add("PASSWORD");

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

	/**
	 * Retorna toda chave que nao sao padroes
	 */
	@Override
	public HashMap<String, String> getUnknowKeys() {
		// The result is a fresh map, so editing it leaves the section unchanged; with USER,
		// PASSWORD and PORT set, only PORT is returned.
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
		// Removal waits until the key scan ends, since the key set belongs to the map being
		// changed.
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
		// A null user or password is printed as the text null by the %s format.
		content.append(String.format("USER=%s\n", this.getUser()));
		content.append(String.format("PASSWORD=%s\n", this.getPassword()));
		// The extra keys come after the fixed lines, in the unspecified iteration order of the
		// HashMap.
		final HashMap<String, String> keys = this.getUnknowKeys();
		for (final String ukey : keys.keySet()) {
			content.append(String.format("%s=%s\n", ukey, keys.get(ukey)));
		}
		return content.toString();
	}
}
