package br.com.welmeren.osgi.dds.model;

/**
 * A relation between two tables; keys are column lists joined by "+", cardinalities "1" or "N".
 */
public interface IRelation extends IDataDictModel {

	String getId();

	String getFatherTable();

	String getTableName();

	String getFatherPrimaryKey();

	String getForeignKey();

	String getFatherCardinality();

	String getTableCardinality();

	/**
	 * @return the catalog entry of the other table of the relation
	 */
	ITableInfo getTableInfoRelation();
}
