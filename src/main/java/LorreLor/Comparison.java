package LorreLor;

/**
 * Two values compared by an operator, e.g. SearchTerms = 'x'.
 */
public class Comparison extends Expression
{
	private final Expression left;
	private final ComparisonOperator operator;
	private final Expression right;

	public Comparison(Expression left, ComparisonOperator operator, Expression right)
	{
		// A comparison has no name of its own; its operands and operator describe it.
		super(null);
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Expression getLeft()
	{
		return left;
	}

	public Expression getRight()
	{
		return right;
	}

	public ComparisonOperator getOperator()
	{
		return operator;
	}

	/** "=", "!=", "&lt;", "&gt;", "&lt;=", "&gt;=" or "LIKE". */
	public String getOperatorText()
	{
		// The text comes from the operator, so <> written in a query comes back as !=.
		return operator.toString();
	}
}
