/*
 * Keeps a table's alias and description, fixed at construction, and three lists that start empty
 * and are filled by whoever holds the table. The getters return the lists themselves, so adding to
 * what getColumns returns changes the table.
 */
package br.com.welmeren.osgi.dds.model.internal;

import br.com.welmeren.osgi.dds.model.IColumn;
import br.com.welmeren.osgi.dds.model.IIndex;
import br.com.welmeren.osgi.dds.model.IRelation;
import br.com.welmeren.osgi.dds.model.ITable;

import java.util.ArrayList;
import java.util.List;

/**
 * A table read from the database schema: alias, description, columns, indexes and relations.
 */
public class Table implements ITable {

	private final String alias;
	private final String description;
	private final List<IColumn> columns = new ArrayList<>();
	private final List<IIndex> indexes = new ArrayList<>();
	private final List<IRelation> relations = new ArrayList<>();

	public Table(final String alias, final String description) {
		this.alias = alias;
		this.description = description;
	}

	@Override
	public String getAlias() {
		return alias;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getFileTable() {
		// The database name is the alias itself; no separate field holds it.
		return alias;
	}

	@Override
	public List<IColumn> getColumns() {
		return columns;
	}

	@Override
	public List<IIndex> getIndexes() {
		return indexes;
	}

	@Override
	public List<IRelation> getRelations() {
		return relations;
	}
}
