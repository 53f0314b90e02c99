/*
 * Splits a parsed INI into typed section objects, one per section in file order, keyed by
 * upper-cased name. The constructor chooses each type and loads its keys; the typed getters and
 * lists then filter that map by interface. configIni stays the shared text model: addSection and
 * removeSection change both it and the map, while keys reach the text only when a section's
 * saveObjectIni runs.
 */
package br.com.welmeren.tds.server.ini.impl;

import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.IServerIniEnvironment;
import br.com.welmeren.tds.server.ini.IServerIniMasterLoadBalance;
import br.com.welmeren.tds.server.ini.IServerIniReportService;
import br.com.welmeren.tds.server.ini.IServerIniSection;
import br.com.welmeren.tds.server.ini.IServerIniSlaveLoadBalance;
import br.com.welmeren.tds.server.ini.IServerIniUnknow;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The INI a server sent, as sections: GENERAL, REPORTSERVICE, the load-balance section
 * SERVERNETWORK and the servers its key SERVERS lists, the environments (sections with a
 * SOURCEPATH) and the others.
 */
public class ServerIni implements IServerIni {

	static final String GENERAL = "GENERAL"; //$NON-NLS-1$
	static final String REPORTSERVICE = "REPORTSERVICE"; //$NON-NLS-1$
	private static final String SERVERNETWORK = "SERVERNETWORK"; //$NON-NLS-1$

	private final WelmerenConfigIni configIni;
	private final Map<String, IServerIniSection> sections = new LinkedHashMap<String, IServerIniSection>();

	/**
	 * @param connector the connector that read the text.
	 */
	public ServerIni(final WelmerenConfigIni configIni, final IServerConnector connector) {
		this.configIni = configIni;
		// SERVERS is a comma list; " node1, Node2" yields NODE1 and NODE2, matched below against
		// upper-cased section names.
		final String servers = configIni.getStringProperty(SERVERNETWORK, "SERVERS"); //$NON-NLS-1$
		final List<String> slaves = new ArrayList<String>();
		if (servers != null) {
			for (final String slave : servers.split(",")) { //$NON-NLS-1$
				slaves.add(slave.trim().toUpperCase());
			}
		}
		for (final String name : configIni.getAllSectionNames()) {
			// Checks run in this order, so a listed slave that also has SOURCEPATH becomes a
			// Slave, not an environment, and GENERAL or REPORTSERVICE never count as either.
			final IniSection section;
			if (GENERAL.equalsIgnoreCase(name)) {
				// IniGeneral and IniReportService take the fixed upper-case name, not the spelling
				// in the file.
				section = new IniGeneral();
			} else if (REPORTSERVICE.equalsIgnoreCase(name)) {
				section = new IniReportService();
			} else if (SERVERNETWORK.equalsIgnoreCase(name)) {
				section = new IniLoadBalance.Master(name);
			} else if (slaves.contains(name.toUpperCase())) {
				section = new IniLoadBalance.Slave(name);
			} else if (configIni.getStringProperty(name, "SOURCEPATH") != null) { //$NON-NLS-1$
				section = new IniEnvironment(name);
			} else {
				section = new IniUnknow(name);
			}
			section.load(configIni);
			sections.put(name.toUpperCase(), section);
		}
	}

	@Override
	public WelmerenConfigIni getServerConfigIni() {
		return configIni;
	}

	@Override
	public IServerIniSection getSection(final String name) {
		// Lookup ignores case; a name with no section gives null.
		return sections.get(name.toUpperCase());
	}

	@Override
	public void addSection(final IServerIniSection section) {
		// Replaces any section of that name in either case; only the header reaches the text model
		// here, keys follow on saveObjectIni.
		sections.put(section.getName().toUpperCase(), section);
		configIni.addSection(section.getName());
	}

	@Override
	public void removeSection(final IServerIniSection section) {
		sections.remove(section.getName().toUpperCase());
		configIni.removeSection(section.getName());
	}

	@Override
	public IServerIniSection getSectionGeneral() {
		return getSection(GENERAL);
	}

	@Override
	public IServerIniReportService getSectionReportService() {
		// Null when the INI has no REPORTSERVICE section; the cast holds while that name maps to a
		// section implementing the interface, as the constructor sets up.
		return (IServerIniReportService) getSection(REPORTSERVICE);
	}

	@Override
	public IServerIniMasterLoadBalance getSectionMasterLoadBalance() {
		return (IServerIniMasterLoadBalance) getSection(SERVERNETWORK);
	}

	@Override
	public List<IServerIniSlaveLoadBalance> getListSlavesLoadBalance() {
		return list(IServerIniSlaveLoadBalance.class);
	}

	@Override
	public List<String> getListEnvironments() {
		// Names come back as spelled in the INI, in map order.
		final List<String> names = new ArrayList<String>();
		for (final IServerIniEnvironment environment : getListAllowedEnvironments()) {
			names.add(environment.getName());
		}
		return names;
	}

	@Override
	public List<IServerIniEnvironment> getListAllowedEnvironments() {
		return list(IServerIniEnvironment.class);
	}

	@Override
	public IServerIniEnvironment getSectionEnvironment(final String environment) {
		final IServerIniSection section = getSection(environment);
		// A section that exists but is not an environment also gives null.
		return section instanceof IServerIniEnvironment ? (IServerIniEnvironment) section : null;
	}

	@Override
	public List<String> getListSpecialKeys() {
		final List<String> names = new ArrayList<String>();
		// Only IniUnknow sections are listed, so GENERAL, REPORTSERVICE and load-balance sections
		// never appear.
		for (final IServerIniUnknow section : list(IServerIniUnknow.class)) {
			names.add(section.getName());
		}
		return names;
	}

	@Override
	public IServerIniUnknow getSectionSpecialKeys(final String name) {
		final IServerIniSection section = getSection(name);
		return section instanceof IServerIniUnknow ? (IServerIniUnknow) section : null;
	}

	private <T> List<T> list(final Class<T> type) {
		final List<T> list = new ArrayList<T>();
		// Keeps the map's insertion order, which is file order for sections the constructor
		// loaded.
		for (final IServerIniSection section : sections.values()) {
			if (type.isInstance(section)) {
				list.add(type.cast(section));
			}
		}
		return list;
	}
}
