/*
 * Renders an expression tree as SQL text by recursion. Each node first passes through the dialect
 * helper's rewrite and is then handled by its type. Any node that is not a column, literal,
 * comparison or logical expression is treated as a VarianceExpression. Quoting uses
 * SqlOptions.DEFAULT until setOptions replaces it.
 */
package LorreLor;

/**
 * Writes expressions as SQL text: names quoted by the options, parameters as ?, literals as
 * written, function calls after the helper's rewrites, NEGATE(x) as -x.
 */
public class ExpressionRenderer
{
	private final SqlHelper helper;
	protected SqlOptions options = SqlOptions.DEFAULT;

	protected ExpressionRenderer(SqlHelper helper)
	{
		this.helper = helper;
	}

	public static ExpressionRenderer create(SqlDialect dialect)
	{
		return new ExpressionRenderer(dialect.getHelper());
	}

	public void setOptions(SqlOptions options)
	{
		this.options = options;
	}

	public String render(Expression expression) throws Exception
	{
		// render recurses into children, so nested calls are rewritten as well, not only the root.
		expression = helper.rewrite(expression);
		if (expression instanceof ColumnExpression)
		{
			ColumnExpression column = (ColumnExpression) expression;
			// A table prefix appears only when the table is set; table t and column c give
			// quote(t) + "." + quote(c).
			return (column.getTable() == null ? "" : options.quote(column.getTable()) + ".") + options.quote(column.getName());
		}
		if (expression instanceof LiteralExpression)
		{
			LiteralExpression literal = (LiteralExpression) expression;
			// Both ? and @name render as ?, so binding is by position in parameter order.
			return literal.isParameter() ? "?" : literal.getText();
		}
		if (expression instanceof Comparison)
		{
			Comparison comparison = (Comparison) expression;
			return render(comparison.getLeft()) + " " + comparison.getOperatorText() + " " + render(comparison.getRight());
		}
		if (expression instanceof LogicalExpression)
		{
			LogicalExpression logical = (LogicalExpression) expression;
			// The enum name And or Or is uppercased to give AND or OR.
			return renderSide(logical.getLeft(), logical.getOperator()) + " " + logical.getOperator().name().toUpperCase()
				+ " " + renderSide(logical.getRight(), logical.getOperator());
		}
		// Every remaining node must be a VarianceExpression; any other type fails this cast with a
		// ClassCastException.
		VarianceExpression function = (VarianceExpression) expression;
		if (SettingsUtil.equalsIgnoreCase(function.getName(), "NEGATE"))
			return "-" + render(function.getArguments().get(0));
		StringBuilder text = new StringBuilder();
		if (function.getQualifier() != null)
			text.append(options.quote(function.getQualifier())).append(".");
		text.append(function.getName()).append("(");
		for (int i = 0; i < function.getArguments().size(); i++)
			text.append(i > 0 ? ", " : "").append(render(function.getArguments().get(i)));
		return text.append(")").toString();
	}

	/** A condition joined by the other operator keeps its parentheses: a AND (b OR c). */
	private String renderSide(Expression side, LogicalOperator parent) throws Exception
	{
		String text = render(side);
		// A child with the same operator needs no parentheses, so (a AND b) AND c prints as a AND
		// b AND c. An OR under an AND is wrapped in parentheses.
		if (side instanceof LogicalExpression && ((LogicalExpression) side).getOperator() != parent)
			return "(" + text + ")";
		return text;
	}
}
