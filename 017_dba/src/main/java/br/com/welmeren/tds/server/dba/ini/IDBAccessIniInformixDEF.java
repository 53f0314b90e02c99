/*
 * Informix default section, whose only value is an environments string.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniInformixDEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
