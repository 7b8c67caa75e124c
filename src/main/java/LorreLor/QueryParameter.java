package LorreLor;

/**
 * A named statement parameter with its java.sql.Types code and value.
 */
public class QueryParameter
{
	private final String name;
	private final int sqlType;
	private final Object value;

	/**
	 * All fields are final, so binding another value means creating another QueryParameter.
	 */
	public QueryParameter(String name, int sqlType, Object value)
	{
		this.name = name;
		this.sqlType = sqlType;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public int getSqlType()
	{
		return sqlType;
	}

	public Object getValue()
	{
		return value;
	}
}
