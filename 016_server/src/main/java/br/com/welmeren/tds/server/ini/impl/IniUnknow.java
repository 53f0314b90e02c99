package br.com.welmeren.tds.server.ini.impl;

import br.com.welmeren.tds.server.ini.IServerIniUnknow;
import br.com.welmeren.tds.server.ini.IniServerHashMap;

/**
 * Section of the server INI with no model of its own.
 */
public class IniUnknow extends IniSection implements IServerIniUnknow {

	public IniUnknow(final String name) {
		super(name);
	}

	@Override
	public IniServerHashMap getUnknowKeys() {
		return getItems();
	}

	@Override
	public void setUnknowKeys(final IniServerHashMap keys) {
		setItems(keys);
	}
}
