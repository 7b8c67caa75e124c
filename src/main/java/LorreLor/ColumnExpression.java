package LorreLor;

/**
 * A column named in a statement, with the table that qualifies it ("table.column") or none.
 */
public class ColumnExpression extends Expression
{
	private final String table;

	public ColumnExpression(String name)
	{
		// An unqualified column has a null table.
		this(null, name);
	}

	public ColumnExpression(String table, String name)
	{
		super(name);
		this.table = table;
	}

	public String getTable()
	{
		return table;
	}
}
