/*
 * Holds one INI section as a name plus an upper-cased key map: load copies keys in from the text
 * model and saveObjectIni writes them back, so load must run first for the map to match the INI.
 */
package br.com.welmeren.tds.server.ini.impl;

import br.com.welmeren.tds.server.ini.IServerIniSection;
import br.com.welmeren.tds.server.ini.IniServerHashMap;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;

import java.util.Map;

/**
 * Section of the server INI, keys upper case.
 */
public class IniSection implements IServerIniSection {

	private final String name;
	private IniServerHashMap items = new IniServerHashMap();

	public IniSection(final String name) {
		this.name = name;
	}

	void load(final WelmerenConfigIni ini) {
		for (final Map.Entry<String, String> entry : ini.getSection(name).entrySet()) {
			items.put(entry.getKey().toUpperCase(), entry.getValue());
		}
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public IniServerHashMap getItems() {
		return items;
	}

	protected void setItems(final IniServerHashMap items) {
		this.items = items;
	}

	/**
	 * The section in the INI gets exactly the keys of this object.
	 */
	@Override
	public void saveObjectIni(final WelmerenConfigIni ini) {
		// Iterates a copy, so removing inside the loop is allowed; keys the map lacks go first,
		// then every item is set, an existing key keeping its spelling, e.g. Port stays Port.
		for (final String key : ini.getSection(name).keySet()) {
			if (!items.containsKey(key.toUpperCase())) {
				ini.removeProperty(name, key);
			}
		}
		for (final Map.Entry<String, String> entry : items.entrySet()) {
			ini.setStringProperty(name, entry.getKey(), entry.getValue());
		}
	}
}
