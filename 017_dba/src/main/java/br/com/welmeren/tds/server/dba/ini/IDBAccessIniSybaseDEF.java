/*
 * Sybase default section, holding nothing but the environments string.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniSybaseDEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
