package br.com.welmeren.tds.sql.component.entity;

/**
 * Comparison operators offered for the conditions of a query.
 */
public enum MathOperator
{
	NONE (""),
	EQUAL ("="),
	DIFFERENT ("<>"),
	GREATER (">"),
	GREATER_EQUAL (">="),
	LESS ("<"),
	LESS_EQUAL ("<="),
	LIKE ("LIKE"),
	IN ("IN");

	private String operator;

	MathOperator (String operator)
	{
		this.operator = operator;
	}

	public String getOperator()
	{
		return operator;
	}

	/**
	 * Any text that matches no operator, including null, gives NONE.
	 */
	public static MathOperator getValue(String valueOf)
	{
		for (MathOperator value : MathOperator.values())
		{
			if (value.getOperator().equals(valueOf))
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
