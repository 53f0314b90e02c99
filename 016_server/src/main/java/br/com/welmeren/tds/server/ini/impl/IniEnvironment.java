/*
 * Environment section whose keys live in the upper-cased item map of IniSection; addItem and
 * removeItem fold the key themselves, and getUnknowKeys returns that same live map.
 */
package br.com.welmeren.tds.server.ini.impl;

import br.com.welmeren.tds.server.ini.IServerIniEnvironment;

import java.util.HashMap;

/**
 * Environment section of the server INI.
 */
public class IniEnvironment extends IniSection implements IServerIniEnvironment {

	public IniEnvironment(final String name) {
		super(name);
	}

	@Override
	public HashMap<String, String> getUnknowKeys() {
		return getItems();
	}

	@Override
	public void addItem(final String key, final String value) {
		getItems().put(key.toUpperCase(), value);
	}

	@Override
	public void removeItem(final String key) {
		getItems().remove(key.toUpperCase());
	}

	/**
	 * The environment's repository is named after the environment.
	 */
	@Override
	public String getRpoName() {
		// For a section named P12Test this gives p12test.
		return getName().toLowerCase();
	}
}
