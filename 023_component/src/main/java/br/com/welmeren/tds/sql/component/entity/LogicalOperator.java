/*
 * Maps the words AND and OR, plus an empty NONE, to constants; toString and getOperator both yield
 * that word.
 */
package br.com.welmeren.tds.sql.component.entity;

public enum LogicalOperator
{
	NONE (""),
	AND ("AND"),
	OR ("OR");

	private String operator;
		
	LogicalOperator (String operator) 
	{
        this.operator = operator;
    }

	public String getOperator() 
	{
		return operator;
	}
	
	/**
	 * Exact, case-sensitive match on the word; any unmatched string, null included, falls back to
	 * NONE.
	 */
	public static LogicalOperator getValue(String valueOf)
	{
		for (LogicalOperator value : LogicalOperator.values())
		{
			if(value.getOperator().equals(valueOf))
			{
				return value;
			}
		}
		
		return NONE;
	}
	
	@Override
	public String toString()
	{
		return operator;
	}
}
