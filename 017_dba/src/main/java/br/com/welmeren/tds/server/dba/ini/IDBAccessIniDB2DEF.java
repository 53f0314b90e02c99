/*
 * DB2 default section, holding only its environments list as one string.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniDB2DEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
