/*
 * A recursive-descent parser over one shared TokenStream. parseCondition calls parseAnd, parseAnd
 * calls parseComparison, and parseComparison calls parseValue, so each level binds tighter than
 * the one above it. Chains fold to the left, so a OR b OR c becomes (a OR b) OR c. Each parameter
 * is appended to the caller's list as it is read, so the list follows the order the parameters
 * appear in the text.
 */
package LorreLor;

import java.util.List;

/**
 * Reads expressions from a token stream: conditions (OR binds looser than AND, parentheses
 * group), comparisons, and values (columns, function calls, literals, parameters).
 */
public final class ExpressionParser
{
	private final TokenStream stream;
	private final SqlDialect dialect;
	/**
	 * This is the caller's list and is appended to, not replaced; positional binding relies on its
	 * order.
	 */
	private final List<LiteralExpression> parameters;

	/** Every parameter read is added to parameters, in the order written. */
	ExpressionParser(TokenStream stream, SqlDialect dialect, List<LiteralExpression> parameters)
	{
		this.stream = stream;
		this.dialect = dialect;
		this.parameters = parameters;
	}

	/** A column, or "table.column". */
	public static ColumnExpression parseColumn(TokenStream stream, SqlDialect dialect) throws Exception
	{
		String name = SqlUtil.parseIdentifier(stream.next(), dialect);
		// Only one dot is read, so after "a.b" any further ".c" is left in the stream for the
		// caller.
		if (!stream.accept("."))
			return new ColumnExpression(name);
		return new ColumnExpression(name, SqlUtil.parseIdentifier(stream.next(), dialect));
	}

	public Expression parseCondition() throws Exception
	{
		Expression left = parseAnd();
		while (stream.accept("OR"))
			left = new LogicalExpression(left, LogicalOperator.Or, parseAnd());
		return left;
	}

	private Expression parseAnd() throws Exception
	{
		Expression left = parseComparison();
		while (stream.accept("AND"))
			left = new LogicalExpression(left, LogicalOperator.And, parseComparison());
		return left;
	}

	private Expression parseComparison() throws Exception
	{
		// A parenthesis at the start of a comparison opens a nested condition, so (a = 1 OR b = 2)
		// AND c = 3 keeps the OR together.
		if (stream.accept("("))
		{
			Expression inner = parseCondition();
			stream.expect(")");
			return inner;
		}
		Expression left = parseValue();
		Identifier token = stream.next();
		ComparisonOperator operator = ComparisonOperator.of(token);
		// ComparisonOperator.of gives null for a token that is no operator, and that token is
		// reported as unexpected.
		if (operator == null)
			throw TokenStream.unexpected(token);
		return new Comparison(left, operator, parseValue());
	}

	public Expression parseValue() throws Exception
	{
		Identifier token = stream.peek();
		// isKeyword matches only unquoted words and symbols, so a quoted "NULL" is read as a
		// column. Boolean.valueOf ignores case: TRUE and true both give true.
		if (token.isKeyword("TRUE") || token.isKeyword("FALSE") || token.isKeyword("NULL"))
		{
			stream.next();
			return new LiteralExpression(token.isKeyword("NULL") ? null : Boolean.valueOf(token.text), token.text);
		}
		if (token.kind == Identifier.Kind.WORD || token.kind == Identifier.Kind.QUOTED)
		{
			ColumnExpression column = parseColumn(stream, dialect);
			if (!stream.accept("("))
				return column;
			// A call: the column's table is the function's qualifier.
			ExpressionList<Expression> arguments = new ExpressionList<Expression>();
			// A lone * argument, as in COUNT(*), becomes a literal with text "*" and a null value.
			// For f() the loop is skipped, leaving no arguments.
			if (stream.accept("*"))
				arguments.add(new LiteralExpression(null, "*"));
			else if (!stream.peek().isKeyword(")"))
				do
					arguments.add(parseValue());
				while (stream.accept(","));
			stream.expect(")");
			return new VarianceExpression(column.getName(), column.getTable(), arguments);
		}
		// The peeked token is consumed here because the switch classifies that same token.
		stream.next();
		switch (token.kind)
		{
			case STRING:
				// The outer quotes are stripped and doubled quotes undone: 'it''s' gives the value
				// it's, while the text keeps 'it''s'.
				return new LiteralExpression(token.text.substring(1, token.text.length() - 1).replace("''", "'"), token.text);
			case NUMBER:
				// A dot selects Double, otherwise Long: "42" gives 42L and "1.5" gives 1.5.
				return new LiteralExpression(token.text.contains(".") ? (Object) Double.valueOf(token.text) : Long.valueOf(token.text), token.text);
			case PARAMETER:
				// A parameter's value stays null until it is bound with setValue.
				LiteralExpression parameter = new LiteralExpression(null, token.text);
				parameters.add(parameter);
				return parameter;
			default:
				throw TokenStream.unexpected(token);
		}
	}
}
