/*
 * Informix section: credentials, table and index spaces, extent sizes, and a list of per-table
 * entries.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.List;

public interface IDBAccessIniInformix extends IDBAccessIniSection {

	String getUser();

	void setUser(String informixUser);

	String getPassword();

	void setPassword(String informixPW);

	String getTableSpace();

	void setTableSpace(String informixTableSpace);

	String getIndexSpace();

	void setIndexSpace(String informixIndexSpace);

	String getExtentSize();

	void setExtentSize(String informixExtent);

	String getNextExtent();

	void setNextExtent(String informixExtent);

	/**
	 * Two ways to reach the per-table entries: one entry looked up by key, or the whole list,
	 * which is the same type setTables accepts.
	 */
	DBAccessTableInformix getTableInformix(String key);

	List<DBAccessTableInformix> getTableInformix();

	void setTables(List<DBAccessTableInformix> informixTables);

	void removeAllSpecialKeys();

}
