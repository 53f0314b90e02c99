/*
 * Generic ODBC default section storing only an environments string.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniODBCDEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
