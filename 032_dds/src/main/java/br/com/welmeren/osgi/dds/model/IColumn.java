package br.com.welmeren.osgi.dds.model;

/**
 * A column (field) of a table.
 */
public interface IColumn extends IDataDictModel {

	String getName();

	void setName(String name);

	String getDescription();

	void setDescription(String description);

	String getOrder();

	/**
	 * @return the type code (C, D, L, M, N)
	 */
	String getType();

	int getSize();

	int getDecimal();

	String getTitle();

	String getMask();

	String getValidation();

	boolean isRequired();
}
