/*
 * Microsoft SQL default section, carrying just the environments value as text.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniMSSQLDEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
