package br.com.welmeren.tds.server.ini;

import java.util.List;

/**
 * The server INI as sections.
 */
public interface IServerIni {

	WelmerenConfigIni getServerConfigIni();

	IServerIniSection getSection(String name);

	void addSection(IServerIniSection section);

	void removeSection(IServerIniSection section);

	IServerIniSection getSectionGeneral();

	IServerIniReportService getSectionReportService();

	IServerIniMasterLoadBalance getSectionMasterLoadBalance();

	List<IServerIniSlaveLoadBalance> getListSlavesLoadBalance();

	List<String> getListEnvironments();

	List<IServerIniEnvironment> getListAllowedEnvironments();

	/**
	 * @return the section of that environment, null when absent.
	 */
	IServerIniEnvironment getSectionEnvironment(String environment);

	/**
	 * @return the names of the sections with no model of their own.
	 */
	List<String> getListSpecialKeys();

	IServerIniUnknow getSectionSpecialKeys(String name);
}
