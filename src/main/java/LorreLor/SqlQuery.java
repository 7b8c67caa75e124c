package LorreLor;

/**
 * A statement handed to a runner or a cache store: the parsed query. The callers' kind argument
 * (1) is not read.
 */
public class SqlQuery
{
	private final Query statement;

	public SqlQuery(Query statement, int kind)
	{
		this.statement = statement;
	}

	public Query getStatement()
	{
		return statement;
	}

	public StatementType getType()
	{
		return statement.getType();
	}

	public boolean isEmpty()
	{
		// Empty only when built from a null query. getType would then throw NullPointerException.
		return statement == null;
	}
}
