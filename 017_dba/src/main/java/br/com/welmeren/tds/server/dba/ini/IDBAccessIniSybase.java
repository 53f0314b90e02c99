/*
 * Sybase section: login user and password plus a HashMap of additional keys, with a method to
 * clear them.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.HashMap;

public interface IDBAccessIniSybase extends IDBAccessIniSection {

	String getUser();

	void setUser(String user);

	String getPassword();

	void setPassword(String password);

	HashMap<String, String> getUnknowKeys();

	void setUnknowKeys(HashMap<String, String> unknowKeys);

	void removeAllSpecialKeys();

}
