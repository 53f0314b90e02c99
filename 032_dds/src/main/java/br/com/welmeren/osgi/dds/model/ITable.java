package br.com.welmeren.osgi.dds.model;

import java.util.List;

/**
 * A table with its columns, indexes and relations.
 */
public interface ITable extends IDataDictModel {

	String getAlias();

	String getDescription();

	/**
	 * @return the name of the table in the database
	 */
	String getFileTable();

	List<IColumn> getColumns();

	List<IIndex> getIndexes();

	List<IRelation> getRelations();
}
