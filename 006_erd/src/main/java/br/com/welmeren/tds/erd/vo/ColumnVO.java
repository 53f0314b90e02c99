package br.com.welmeren.tds.erd.vo;

/**
 * A column of a table, every value as text.
 */
public class ColumnVO {

	public String fieldName;

	public String fieldDescription;

	public String fieldMask;

	public String fieldTitle;

	public String fieldValidation;

	public String fieldType;

	public String fieldOrder;

	public String fieldSize;

	public String fieldDecimal;
}
