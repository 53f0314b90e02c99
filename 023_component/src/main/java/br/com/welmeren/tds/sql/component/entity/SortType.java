/*
 * Pairs each sort direction with a display label and the SQL keyword to append; NONE has both
 * empty.
 */
package br.com.welmeren.tds.sql.component.entity;

public enum SortType {
	NONE("", ""),
	ASCENDING("Ascendente", "ASC"),
	DESCENDING("Descendente", "DESC"); 
	
	private String label;
	private String sqlQueryPart;
	
	SortType (String label, String sqlQueryPart) {
		this.label = label;
        this.sqlQueryPart = sqlQueryPart;
    }
	
	public String getLabel() 
	{
		return label;
	}
	
	public String getSqlQueryPart()
	{
		return sqlQueryPart;
	}
	
	/**
	 * Matches the label, not the SQL keyword, so "ASC" finds nothing; unlike
	 * LogicalOperator.getValue, a miss returns null.
	 */
	public static SortType getTypeByLabel(String value)
	{
		for (SortType lType : SortType.values())
		{
			if(lType.getLabel().equals(value))
			{
				return lType;
			}
		}
		
		return null; 
	}
}
