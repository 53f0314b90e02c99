package br.com.welmeren.tds.server.ini;

/**
 * Section of the server INI with no model of its own.
 */
public interface IServerIniUnknow extends IServerIniSection {

	IniServerHashMap getUnknowKeys();

	void setUnknowKeys(IniServerHashMap keys);
}
