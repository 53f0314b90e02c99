/*
 * MySQL default section whose single property is the environments string.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniMySqlDEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
