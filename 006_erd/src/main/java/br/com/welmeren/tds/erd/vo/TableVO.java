package br.com.welmeren.tds.erd.vo;

import java.util.List;

/**
 * A table of the data dictionary; relatedTable is the alias of the table it was reached from.
 */
public class TableVO {

	public String alias;

	public String description;

	public String fileTable;

	public String relatedTable;

	public List<ColumnVO> columns;

	public List<RelationVO> relations;
}
