package LorreLor;

/**
 * A function call such as COUNT(*), TRUNCATE(x, 2) or SYSIBM.VAR(x): a name, an optional
 * qualifier and the arguments.
 */
public class VarianceExpression extends Expression
{
	private final String qualifier;
	/**
	 * getArguments returns this list itself, so a caller that changes it changes the expression.
	 */
	private final ExpressionList<Expression> arguments;

	public VarianceExpression(String name, String qualifier, ExpressionList<Expression> arguments)
	{
		super(name);
		this.qualifier = qualifier;
		this.arguments = arguments;
	}

	/**
	 * The first argument is SQL text (as getFirstArg gives it) and is rendered as it is.
	 */
	public VarianceExpression(String name, String firstArg, Expression lastArg)
	{
		// Runs first, so the list already holds lastArg when firstArg is put in front: [firstArg,
		// lastArg].
		this(name, lastArg);
		arguments.add(0, new LiteralExpression(null, firstArg));
	}

	public VarianceExpression(String name, Expression argument)
	{
		// The shorter constructors always leave the qualifier null.
		this(name, null, new ExpressionList<Expression>());
		arguments.add(argument);
	}

	public String getQualifier()
	{
		return qualifier;
	}

	public ExpressionList<Expression> getArguments()
	{
		return arguments;
	}

	/**
	 * The SQL text of the first argument in the default options, e.g. "*" for COUNT(*).
	 */
	public String getFirstArg()
	{
		try
		{
			// Rendered with a new base SqlDialect, not a connection's dialect. An empty argument
			// list throws IndexOutOfBoundsException.
			return SqlUtil.renderExpression(arguments.get(0), ExpressionRenderer.create(new SqlDialect()));
		}
		catch (Exception e)
		{
			// The base dialect's helper rewrites nothing, so rendering cannot fail.
			throw new IllegalStateException(e);
		}
	}

	public Expression getLastArg()
	{
		// With one argument, first and last are the same expression.
		return arguments.get(arguments.size() - 1);
	}

	public boolean hasSecondArg()
	{
		return arguments.size() > 1;
	}
}
