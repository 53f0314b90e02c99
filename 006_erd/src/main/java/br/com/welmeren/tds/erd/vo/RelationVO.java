/*
 * Plain value object for one relation as read from the data dictionary, with public fields that
 * are filled directly and an identity made of three of them.
 */
package br.com.welmeren.tds.erd.vo;

import java.util.Objects;

/**
 * A relation between two tables; equal when id and both tables are.
 */
public class RelationVO {

	public String id;

	public String tableName;

	public String fatherTable;

	public String foreignKey;

	public String fatherPrimaryKey;

	public String tableCardinality;

	public String fatherCardinality;

	public TableInfoVO tableInfoRelation;

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof RelationVO)) {
			return false;
		}
		RelationVO other = (RelationVO) obj;
		// Keys, cardinalities and tableInfoRelation are left out, so two relations with the same
		// id and tables are equal even if their other fields differ; null fields compare equal to
		// null.
		return Objects.equals(id, other.id) && Objects.equals(tableName, other.tableName) && Objects.equals(fatherTable, other.fatherTable);
	}

	@Override
	public int hashCode() {
		// Hashes the same three fields as equals, so equal relations land in the same hash bucket.
		return Objects.hash(id, tableName, fatherTable);
	}
}
