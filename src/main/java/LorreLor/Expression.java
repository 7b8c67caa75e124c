package LorreLor;

/**
 * A node that has a value: a column, a literal or parameter, a function call, a comparison or a
 * logical AND/OR.
 */
public abstract class Expression extends StatementNode
{
	/**
	 * The name is passed on to StatementNode; LogicalExpression passes null.
	 */
	protected Expression(String name)
	{
		super(name);
	}
}
