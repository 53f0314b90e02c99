/*
 * Audit-trail section: a table count kept as text and the names of the audited tables.
 */
package br.com.welmeren.tds.server.dba.ini;

import java.util.ArrayList;

public interface IDBAccessIniTableAuditTrail extends IDBAccessIniSection {
	String getTotalTables();

	void setTotalTables(String totalTables);

	void setTableAuditTrail(String tableName);

	ArrayList<String> getTableAuditTrail();
}
