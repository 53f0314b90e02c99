/*
 * Plain holder for one column: its dictionary definition (name, type, size, picture, required),
 * the Table that owns it, and how the query uses it (alias, label, output, sorting). The accessors
 * store and return values without any checks.
 */
package br.com.welmeren.tds.sql.component.entity;

/**
 * A column of a table of the data dictionary, with what the query does with it (alias, output,
 * sorting).
 */
public class Column
{
	/**
	 * Table matches selected columns by this name alone, so two columns with equal names count as
	 * one selection.
	 */
	private String name;
	private String alias;
	private String label;
	/**
	 * A back-reference set by whoever builds the column; adding the column to a Table's lists does
	 * not set it.
	 */
	private Table table;
	private String type;
	private int size;
	private int nDec;
	private String picture;
	private boolean required;
	private String order;
	private boolean mostrarNaSaida = true;
	/**
	 * A new column starts unsorted (NONE), with sort order 0.
	 */
	private SortType sortType = SortType.NONE;
	private int sortOrder;

	public String getName() { return name; }
	public void setName(String name) { this.name = name; }

	public String getAlias() { return alias; }
	public void setAlias(String alias) { this.alias = alias; }

	public String getLabel() { return label; }
	public void setLabel(String label) { this.label = label; }

	public Table getTable() { return table; }
	public void setTable(Table table) { this.table = table; }

	public String getType() { return type; }
	public void setType(String type) { this.type = type; }

	public int getSize() { return size; }
	public void setSize(int size) { this.size = size; }

	public int getNDec() { return nDec; }
	public void setNDec(int nDec) { this.nDec = nDec; }

	public String getPicture() { return picture; }
	public void setPicture(String picture) { this.picture = picture; }

	public boolean getRequired() { return required; }
	public void setRequired(boolean required) { this.required = required; }

	public String getOrder() { return order; }

	/** Whether the column is written to the SELECT list (true for a new column). */
	public boolean getMostrarNaSaida() { return mostrarNaSaida; }
	public void setMostrarNaSaida(boolean mostrarNaSaida) { this.mostrarNaSaida = mostrarNaSaida; }

	public SortType getSortType() { return sortType; }
	public void setSortType(SortType sortType) { this.sortType = sortType; }

	public int getSortOrder() { return sortOrder; }
	public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
}
