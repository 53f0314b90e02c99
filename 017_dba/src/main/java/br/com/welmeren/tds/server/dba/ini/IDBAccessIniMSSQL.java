/*
 * Microsoft SQL section: login user and password, table and index space names, and a map of keys
 * that have no named property.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.HashMap;

public interface IDBAccessIniMSSQL extends IDBAccessIniSection {

	String getUser();

	void setUser(String user);

	String getPassword();

	void setPassword(String password);

	String getTableSpace();

	void setTableSpace(String tablespace);

	String getIndexSpace();

	void setIndexSpace(String indexspace);

	HashMap<String, String> getUnknowKeys();

	void setUnknowKeys(HashMap<String, String> specialKeys);

	void removeAllSpecialKeys();

}
