/*
 * Typed read view of the REPORTSERVICE section: one method per key, each giving that key's text
 * value, plus whether the service is enabled.
 */
package br.com.welmeren.tds.server.ini;

/**
 * Section REPORTSERVICE of the server INI.
 */
public interface IServerIniReportService extends IServerIniSection {

	boolean isEnabled();

	String getServidor();

	String getWSWEBVIEWER();

	String getWebserverPath();

	String getDatabase();

	String getDatabaseName();

	String getDatabasePort();

	String getDatabaseServer();

	String getDatabaseSchema();

	String getJdbcDriver();

	String getDatabaseInstance();

	String getDatabaseLocal();
}
