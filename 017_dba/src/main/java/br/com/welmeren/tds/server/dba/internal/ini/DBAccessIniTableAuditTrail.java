/*
 * Models a section listing audited tables. It holds a TOTALTABLES default key in the item map and
 * a separate list of table names. The list is filled from keys containing "T_" at construction or
 * through setTableAuditTrail. toString renders each table as a numbered entry plus a line with
 * value 1.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniTableAuditTrail;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Classe [TABLEAUDITTRAIL]
 */
public class DBAccessIniTableAuditTrail extends DBAccessIniSection implements IDBAccessIniTableAuditTrail {

	/**
	 * Kept apart from the item map, so adding tables changes neither the items nor TOTALTABLES.
	 */
	private final ArrayList<String> Tables = new ArrayList<String>();

	public DBAccessIniTableAuditTrail(String name) {
		super(name);
	}

	public DBAccessIniTableAuditTrail(String name, HashMap<String, String> items) {
		super(name, items);
		// A key containing T_ anywhere counts. Values are added in the key set's iteration order,
		// not by the number inside the key.
		for (@SuppressWarnings("rawtypes")
		Iterator iterator = items.keySet().iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			if (key.contains("T_")) {
				Tables.add(items.get(key));
			}
		}
	}

	@Override
	protected void defineDefaultKeys() {
		getDefaultKeys().add("TOTALTABLES");
	}

	@Override
	public String toString() {
		StringBuilder content = new StringBuilder();
		// Pads the index to four digits. For example, index 3 gives T_0003.
		NumberFormat format = new DecimalFormat("0000");

		content.append(String.format("[%s]\n", getName()));
		// The value comes from the item map, not from the list size, so the two can differ.
		content.append(String.format("TotalTables=%s\n", getTotalTables()));
		if (Tables.size() > 0) {
			for (int i = 0; i < Tables.size(); ++i) {
				content.append(String.format("T_" + format.format(i) + "=%s\n", Tables.get(i)));
				// For example, a single table CLIENTS yields "T_0000=CLIENTS" followed by
				// "CLIENTS=1".
				content.append(String.format(Tables.get(i) + "=%s\n", "1"));
			}
		}
		return content.toString();
	}

	@Override
	public String getTotalTables() {
		return getItems().get("TOTALTABLES");
	}

	@Override
	public void setTotalTables(final String value) {
		getItems().put("TOTALTABLES", value);
	}

	@Override
	public void setTableAuditTrail(final String table) {
		Tables.add(table);
	}

	/**
	 * Returns the live list, so changes made through it show up in toString.
	 */
	@Override
	public ArrayList<String> getTableAuditTrail() {
		return Tables;
	}

}
