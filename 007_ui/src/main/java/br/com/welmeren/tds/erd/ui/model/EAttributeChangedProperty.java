/*
 * One row of a column change: the field label, the BO-side value (getOriginal), the DD-side value
 * (getActual), the change-kind label, and a link back to its owning record.
 */
package br.com.welmeren.tds.erd.ui.model;

public class EAttributeChangedProperty {

	private EAttributeChanged parent;

	private String columnName;

	/**
	 * Empty string when the column exists only on the DD side.
	 */
	private String boValue;

	private String ddValue;

	private String typeChange;

	public EAttributeChangedProperty(EAttributeChanged parent, String columnName, String boValue, String ddValue, String typeChange) {
		super();
		this.parent = parent;
		this.columnName = columnName;
		this.boValue = boValue;
		this.ddValue = ddValue;
		this.typeChange = typeChange;
	}

	public EAttributeChanged getParent() {
		return parent;
	}

	public String getColumnName() {
		return columnName;
	}

	public String getOriginal() {
		return boValue;
	}

	public String getActual() {
		return ddValue;
	}

	public String getTypeChange() {
		return typeChange;
	}
}
