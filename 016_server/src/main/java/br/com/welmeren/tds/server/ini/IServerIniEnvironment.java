package br.com.welmeren.tds.server.ini;

import java.util.HashMap;

/**
 * Environment section of the server INI.
 */
public interface IServerIniEnvironment extends IServerIniSection {

	HashMap<String, String> getUnknowKeys();

	void addItem(String key, String value);

	void removeItem(String key);
}
