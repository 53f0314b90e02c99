/*
 * Holds one column's values in plain fields, and adds setters for the values IColumn only reads;
 * DataDictModelFactory hands out a Column with none of them set. The string fields start as empty
 * strings and the numbers at zero, so an unset column gives blanks rather than nulls, with one
 * exception below.
 */
package br.com.welmeren.osgi.dds.model.internal;

import br.com.welmeren.osgi.dds.model.IColumn;

/**
 * A column; the values a service does not fill stay empty.
 */
public class Column implements IColumn {

	private String name = ""; //$NON-NLS-1$
	private String description = ""; //$NON-NLS-1$
	/**
	 * Has no initializer, so getType returns null until setType is called.
	 */
	private String type;
	private int size;
	private int decimal;
	private String order = ""; //$NON-NLS-1$
	private String title = ""; //$NON-NLS-1$
	private String mask = ""; //$NON-NLS-1$
	private String validation = ""; //$NON-NLS-1$

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(final String name) {
		this.name = name;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(final String description) {
		this.description = description;
	}

	@Override
	public String getType() {
		return type;
	}

	public void setType(final String type) {
		this.type = type;
	}

	@Override
	public int getSize() {
		return size;
	}

	public void setSize(final int size) {
		this.size = size;
	}

	@Override
	public int getDecimal() {
		return decimal;
	}

	public void setDecimal(final int decimal) {
		this.decimal = decimal;
	}

	@Override
	public String getOrder() {
		return order;
	}

	public void setOrder(final String order) {
		this.order = order;
	}

	@Override
	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	@Override
	public String getMask() {
		return mask;
	}

	public void setMask(final String mask) {
		this.mask = mask;
	}

	@Override
	public String getValidation() {
		return validation;
	}

	public void setValidation(final String validation) {
		this.validation = validation;
	}

	/**
	 * No field backs this flag, so every column answers false whatever its other values are.
	 */
	@Override
	public boolean isRequired() {
		return false;
	}
}
