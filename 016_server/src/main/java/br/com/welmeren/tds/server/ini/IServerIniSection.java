package br.com.welmeren.tds.server.ini;

import java.util.Map;

/**
 * Section of the server INI; keys are upper case.
 */
public interface IServerIniSection {

	String getName();

	Map<String, String> getItems();

	/**
	 * Writes the section's keys into the INI text model.
	 */
	void saveObjectIni(WelmerenConfigIni ini);
}
