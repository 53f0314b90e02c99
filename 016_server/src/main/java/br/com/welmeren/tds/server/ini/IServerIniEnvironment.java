package br.com.welmeren.tds.server.ini;

import java.util.HashMap;

/**
 * Environment section of the server INI.
 */
public interface IServerIniEnvironment extends IServerIniSection {

	HashMap<String, String> getUnknowKeys();

	void addItem(String key, String value);

	void removeItem(String key);

	/**
	 * @return the name of the environment's RPO (e.g. tttp120 for RpoDb top, RpoLanguage portuguese, RpoVersion 120).
	 */
	String getRpoName();
}
