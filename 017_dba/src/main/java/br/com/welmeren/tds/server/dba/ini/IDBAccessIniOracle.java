/*
 * Oracle section: credentials, table and index spaces, a log action and a memo-as-blob value held
 * as text, plus extra keys.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.HashMap;

public interface IDBAccessIniOracle extends IDBAccessIniSection {

	String getUser();

	void setUser(String user);

	String getPassword();

	void setPassword(String password);

	String getTableSpace();

	void setTableSpace(String tablespace);

	String getIndexSpace();

	void setIndexSpace(String indexspace);

	String getLogAction();

	void setLogAction(String logaction);

	/**
	 * This is a string, not a boolean, like every other value here.
	 */
	String getMemoAsBlob();

	void setMemoAsBlob(String memoasblob);

	HashMap<String, String> getUnknowKeys();

	void setUnknowKeys(HashMap<String, String> specialKeys);

	void removeAllSpecialKeys();

}
