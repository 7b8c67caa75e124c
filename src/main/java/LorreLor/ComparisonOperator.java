package LorreLor;

/**
 * The operators of a comparison, each with its SQL text; &lt;&gt; is read as !=.
 */
public enum ComparisonOperator
{
	Equal("="), NotEqual("!="), Less("<"), Greater(">"), LessOrEqual("<="), GreaterOrEqual(">="), Like("LIKE");

	private final String text;

	ComparisonOperator(String text)
	{
		this.text = text;
	}

	/** The operator the token writes, or null when it is none. */
	static ComparisonOperator of(Identifier token)
	{
		// The first match in declaration order wins.
		for (ComparisonOperator operator : values())
			if (token.isKeyword(operator.text))
				return operator;
		// <> has no constant of its own; it is checked last and read as NotEqual.
		return token.isKeyword("<>") ? NotEqual : null;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
