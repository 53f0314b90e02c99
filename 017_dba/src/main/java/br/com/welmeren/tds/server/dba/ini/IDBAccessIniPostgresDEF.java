/*
 * Postgres default section, limited to a single environments string.
 */
package br.com.welmeren.tds.server.dba.ini;

public interface IDBAccessIniPostgresDEF extends IDBAccessIniSection {

	String getEnvironments();

	void setEnvironments(String environments);

}
