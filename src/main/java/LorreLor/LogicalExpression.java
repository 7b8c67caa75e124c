/*
 * A nameless node joining two conditions with AND or OR. The renderer reads its sides and its
 * operator to decide where parentheses are needed.
 */
package LorreLor;

/**
 * Two conditions joined by AND or OR.
 */
public class LogicalExpression extends Expression
{
	private final Expression left;
	private final LogicalOperator operator;
	private final Expression right;

	public LogicalExpression(Expression left, LogicalOperator operator, Expression right)
	{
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

	public LogicalOperator getOperator()
	{
		return operator;
	}
}
