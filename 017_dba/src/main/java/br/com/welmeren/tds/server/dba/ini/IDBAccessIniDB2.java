/*
 * DB2 section of the DBA server ini: login credentials, table and index space names, and a map of
 * keys the section does not model.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.HashMap;
import java.util.Map;

public interface IDBAccessIniDB2 extends IDBAccessIniSection {

	String getUser();

	void setUser(String user);

	String getPassword();

	void setPassword(String password);

	String getTableSpace();

	void setTableSpace(String tableSpace);

	String getIndexSpace();

	void setIndexSpace(String indexSpace);

	Map<String, String> getUnknowKeys();

	void setUnknowKeys(HashMap<String, String> specialKeys);

	void removeAllSpecialKeys();
	
}
