/*
 * Mutable value holder for one Informix table entry: its name plus four string settings, which
 * toString joins with commas.
 */
package br.com.welmeren.tds.server.dba.ini;

public class DBAccessTableInformix {
	private String tableName;
	private String tableSize;
	private String nextTable;
	private String tableData;
	private String tableIndex;

	/**
	 * Every field starts as an empty string, so a new instance prints ",,,".
	 */
	public DBAccessTableInformix() {
		this.tableName = "";
		this.tableSize = "";
		this.nextTable = "";
		this.tableData = "";
		this.tableIndex = "";
	}

	/**
	 * The second parameter is stored as the size, which is the value getSizeTable returns.
	 */
	public DBAccessTableInformix(String tableName, String sizeTable, String nextTable, String tableData, String tableIndex) {
		this.tableName = tableName;
		tableSize = sizeTable;
		this.nextTable = nextTable;
		this.tableData = tableData;
		this.tableIndex = tableIndex;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getSizeTable() {
		return tableSize;
	}

	public void setSizeTable(String sizeTable) {
		tableSize = sizeTable;
	}

	public String getNextTable() {
		return nextTable;
	}

	public void setNextTable(String nextTable) {
		this.nextTable = nextTable;
	}

	public String getTableData() {
		return tableData;
	}

	public void setTableData(String tableData) {
		this.tableData = tableData;
	}

	public String getTableIndex() {
		return tableIndex;
	}

	public void setTableIndex(String tableIndex) {
		this.tableIndex = tableIndex;
	}

	/**
	 * Output order is size, next, data, index, and the name is left out. With size "16", next "8",
	 * data "d1" and index "i1" the result is "16,8,d1,i1". A null size throws NullPointerException
	 * in the StringBuffer constructor, while a null in any other field prints as "null".
	 */
	@Override
	public String toString() {

		final String comma = ",";

		StringBuffer sb = new StringBuffer(tableSize);

		sb.append(comma);
		sb.append(nextTable);

		sb.append(comma);
		sb.append(tableData);

		sb.append(comma);
		sb.append(tableIndex);

		return sb.toString();
	}
}
