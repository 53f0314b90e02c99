/*
 * Oracle default section exposing one environments value as plain text.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniOracleDEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
