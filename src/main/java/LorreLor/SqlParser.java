/*
 * Turns one SQL string into a Query in a single pass over its tokens. The first keyword picks the
 * statement kind, and that branch fills the query's type, table name, outputs, search terms,
 * ordering, limit or inputs. The whole input must then be used up. Any failure, whether a token
 * error or a bad number, leaves as a ConnectorException of the QUERY category.
 */
package LorreLor;

/**
 * Parses the SQL the driver takes: SELECT [*|columns|function calls] FROM table [WHERE ...]
 * [ORDER BY col [ASC|DESC], ...] [LIMIT n], EXEC|EXECUTE proc [name = value, ...],
 * DELETE FROM t [WHERE ...] and DROP TABLE [IF EXISTS] t. Names are kept as written.
 */
public final class SqlParser
{
	private SqlParser()
	{
	}

	/**
	 * @throws ConnectorException on a syntax error, naming the unexpected token
	 */
	public static Query parse(String sql) throws ConnectorException
	{
		try
		{
			TokenStream stream = new TokenStream(sql);
			SqlDialect dialect = new SqlDialect();
			Query query = new Query(sql);
			ExpressionParser expressions = new ExpressionParser(stream, dialect, query.parameters);
			Identifier first = stream.next();
			if (first.isKeyword("SELECT"))
			{
				query.type = StatementType.SELECT;
				// With *, no output list is read; a TableNode for the table is added once FROM has
				// given its name.
				boolean all = stream.accept("*");
				if (!all)
					do
						query.outputs.add(expressions.parseValue());
					while (stream.accept(","));
				stream.expect("FROM");
				query.engineName = SqlUtil.parseIdentifier(stream.next(), dialect);
				if (all)
					query.outputs.add(new TableNode(query.engineName));
				query.searchTerms = parseWhere(stream, expressions);
				if (stream.accept("ORDER"))
				{
					stream.expect("BY");
					do
					{
						String column = ExpressionParser.parseColumn(stream, dialect).getName();
						// DESC is tried first, and only when it is absent is an optional ASC
						// consumed, so a bare column sorts ascending. A repeated column is put
						// again, replacing its earlier direction.
						SortOrder order = stream.accept("DESC") ? SortOrder.Desc : SortOrder.Asc;
						if (order == SortOrder.Asc)
							stream.accept("ASC");
						query.orderBy.put(column, order);
					}
					while (stream.accept(","));
				}
				if (stream.accept("LIMIT"))
				{
					Identifier limit = stream.next();
					// Only a number token passes; a value beyond int range fails in parseInt and
					// is converted by the catch below.
					if (limit.kind != Identifier.Kind.NUMBER)
						throw TokenStream.unexpected(limit);
					query.limit = Integer.parseInt(limit.text);
				}
			}
			else if (first.isKeyword("EXEC") || first.isKeyword("EXECUTE"))
			{
				query.type = StatementType.EXEC;
				query.engineName = SqlUtil.parseIdentifier(stream.next(), dialect);
				query.outputs.add(new CallNode(query.engineName));
				// A bare 'EXEC proc' has no arguments; a repeated argument name keeps its last
				// value.
				if (stream.peek().kind != Identifier.Kind.END)
					do
					{
						String name = SqlUtil.parseIdentifier(stream.next(), dialect);
						stream.expect("=");
						query.inputs.put(name, expressions.parseValue());
					}
					while (stream.accept(","));
			}
			else if (first.isKeyword("DELETE"))
			{
				query.type = StatementType.DELETE;
				stream.expect("FROM");
				query.engineName = SqlUtil.parseIdentifier(stream.next(), dialect);
				query.searchTerms = parseWhere(stream, expressions);
			}
			else if (first.isKeyword("DROP"))
			{
				query.type = StatementType.DROP;
				stream.expect("TABLE");
				if (stream.accept("IF"))
				{
					stream.expect("EXISTS");
					query.ifExists = true;
				}
				query.engineName = SqlUtil.parseIdentifier(stream.next(), dialect);
			}
			else
				throw TokenStream.unexpected(first);

			// Trailing tokens are rejected; for example, 'SELECT * FROM t x' fails at x.
			if (stream.peek().kind != Identifier.Kind.END)
				throw TokenStream.unexpected(stream.peek());
			return query;
		}
		catch (Exception e)
		{
			throw ExceptionConverter.convert(e, ErrorCategory.QUERY);
		}
	}

	private static Expression parseWhere(TokenStream stream, ExpressionParser expressions) throws Exception
	{
		return stream.accept("WHERE") ? expressions.parseCondition() : null;
	}
}
