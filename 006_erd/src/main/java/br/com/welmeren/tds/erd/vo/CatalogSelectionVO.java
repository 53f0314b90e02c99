/*
 * Value object that the catalog dialog fills and the dictionary factory reads: the tables the user
 * chose, plus two switches with depths that say how far dependent and foreign relations are
 * followed from them.
 */
package br.com.welmeren.tds.erd.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables chosen in the catalog and how far their dependent (DOMAIN) and foreign (AGAINST_DOMAIN)
 * relations are followed.
 */
public class CatalogSelectionVO {

	/**
	 * The list is created here and returned as is, so callers add to it through addTableInfo or
	 * through the returned list itself.
	 */
	private final List<TableInfoVO> selectedTables = new ArrayList<>();

	/**
	 * False by default, so dependent tables are followed only when a caller sets this.
	 */
	private boolean dependenteTable;

	/**
	 * Starts at 1, one step from each selected table; the factory test sets 3 to follow relations
	 * further.
	 */
	private int dependenteTableLevel = 1;

	private boolean foreignTable;

	/**
	 * Starts at 1, like the dependent depth.
	 */
	private int foreignTableLevel = 1;

	public List<TableInfoVO> getSelectedTables() {
		return selectedTables;
	}

	public void addTableInfo(TableInfoVO tableInfo) {
		selectedTables.add(tableInfo);
	}

	public boolean isDependenteTable() {
		return dependenteTable;
	}

	public void setDependenteTable(boolean dependenteTable) {
		this.dependenteTable = dependenteTable;
	}

	public int getDependenteTableLevel() {
		return dependenteTableLevel;
	}

	public void setDependenteTableLevel(int dependenteTableLevel) {
		this.dependenteTableLevel = dependenteTableLevel;
	}

	public boolean isForeignTable() {
		return foreignTable;
	}

	public void setForeignTable(boolean foreignTable) {
		this.foreignTable = foreignTable;
	}

	public int getForeignTableLevel() {
		return foreignTableLevel;
	}

	public void setForeignTableLevel(int foreignTableLevel) {
		this.foreignTableLevel = foreignTableLevel;
	}
}
