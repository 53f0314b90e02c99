/*
 * Holds one filter clause as plain mutable state: a column name, a comparison operator, a value
 * and a logical operator. Nothing here validates the pairing or turns it into SQL.
 */
package br.com.welmeren.tds.sql.component.entity;

public class Condition
{
	private String columnName = "";
	private MathOperator mathOperator;
	private String value = "";
	private LogicalOperator logicalOperator;
	
	/**
	 * Both operators start as NONE and the strings start empty, so a fresh condition's getters
	 * return no nulls until a setter passes one.
	 */
	public Condition()
	{
		this.mathOperator = MathOperator.NONE;
		this.logicalOperator = LogicalOperator.NONE;
	}

	public MathOperator getMathOperator()
	{
		return this.mathOperator;
	}
	
	public String getValue()
	{
		return value;
	}

	public LogicalOperator getLogicalOperator()
	{
		return this.logicalOperator;
	}

	public void setMathOperator(MathOperator mathOperator) 
	{
		this.mathOperator = mathOperator;
	}

	public void setValue(String value) 
	{
		this.value = value;
	}

	public void setLogicalOperator(LogicalOperator logicalOperator)
	{
		this.logicalOperator = logicalOperator;
	}

	public String getColumnName() 
	{
		return columnName;
	}

	public void setColumnName(String column) 
	{
		this.columnName = column;
	}
}
