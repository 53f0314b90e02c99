/*
 * Typed access to the REPORTSERVICE section over the upper-cased item map of IniSection: each
 * getter reads and each setter writes one fixed key, so a change reaches the INI text only after
 * saveObjectIni. Getters give null for an absent key.
 */
package br.com.welmeren.tds.server.ini.impl;

import br.com.welmeren.tds.server.ini.IServerIniReportService;

/**
 * Section REPORTSERVICE of the server INI.
 */
public class IniReportService extends IniSection implements IServerIniReportService {

	public IniReportService() {
		// The name is fixed upper case whatever spelling the INI uses; load and save still find
		// the section because WelmerenConfigIni matches section names ignoring case.
		super(ServerIni.REPORTSERVICE);
	}

	@Override
	public boolean isEnabled() {
		// Only the exact text 1 means enabled; 0, true, an empty value or a missing key all give
		// false.
		return "1".equals(getItems().get("ENABLE")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public void setEnabled(final boolean enabled) {
		// Writes 1 or 0, the form isEnabled reads back.
		getItems().put("ENABLE", enabled ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Override
	public String getServidor() {
		return getItems().get("SERVIDOR"); //$NON-NLS-1$
	}

	public void setServidor(final String value) {
		// A null value keeps the key in the map with no value instead of removing it; the same
		// holds for every setter below.
		getItems().put("SERVIDOR", value); //$NON-NLS-1$
	}

	@Override
	public String getWSWEBVIEWER() {
		return getItems().get("WSWEBVIEWER"); //$NON-NLS-1$
	}

	public void setWSWEBVIEWER(final String value) {
		getItems().put("WSWEBVIEWER", value); //$NON-NLS-1$
	}

	@Override
	public String getWebserverPath() {
		return getItems().get("WEBSERVERPATH"); //$NON-NLS-1$
	}

	public void setWebserverPath(final String value) {
		getItems().put("WEBSERVERPATH", value); //$NON-NLS-1$
	}

	@Override
	public String getDatabase() {
		return getItems().get("DATABASE"); //$NON-NLS-1$
	}

	public void setDatabase(final String value) {
		getItems().put("DATABASE", value); //$NON-NLS-1$
	}

	@Override
	public String getDatabaseName() {
		return getItems().get("DATABASENAME"); //$NON-NLS-1$
	}

	public void setDatabaseName(final String value) {
		getItems().put("DATABASENAME", value); //$NON-NLS-1$
	}

	@Override
	public String getDatabasePort() {
		// The port stays text and is not checked as a number.
		return getItems().get("DATABASEPORT"); //$NON-NLS-1$
	}

	public void setDatabasePort(final String value) {
		getItems().put("DATABASEPORT", value); //$NON-NLS-1$
	}

	@Override
	public String getDatabaseServer() {
		return getItems().get("DATABASESERVER"); //$NON-NLS-1$
	}

	public void setDatabaseServer(final String value) {
		getItems().put("DATABASESERVER", value); //$NON-NLS-1$
	}

	@Override
	public String getDatabaseSchema() {
		return getItems().get("DATABASESCHEMA"); //$NON-NLS-1$
	}

	public void setDatabaseSchema(final String value) {
		getItems().put("DATABASESCHEMA", value); //$NON-NLS-1$
	}

	@Override
	public String getJdbcDriver() {
		return getItems().get("JDBCDRIVER"); //$NON-NLS-1$
	}

	public void setJdbcDriver(final String value) {
		getItems().put("JDBCDRIVER", value); //$NON-NLS-1$
	}

	@Override
	public String getDatabaseInstance() {
		return getItems().get("DATABASEINSTANCE"); //$NON-NLS-1$
	}

	public void setDatabaseInstance(final String value) {
		getItems().put("DATABASEINSTANCE", value); //$NON-NLS-1$
	}

	@Override
	public String getDatabaseLocal() {
		return getItems().get("DATABASELOCAL"); //$NON-NLS-1$
	}

	public void setDatabaseLocal(final String value) {
		getItems().put("DATABASELOCAL", value); //$NON-NLS-1$
	}
}
