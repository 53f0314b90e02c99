package br.com.welmeren.osgi.dds.model;

/**
 * An index of a table.
 */
public interface IIndex extends IDataDictModel {

	String getOrder();

	String getExpression();

	String getDescription();

	/**
	 * @return "U" for an index made by the user
	 */
	String getOwner();

	String getF3();

	String getNickname();

	/**
	 * @return "S" when the index is offered in searches
	 */
	String getShowInSearch();
}
