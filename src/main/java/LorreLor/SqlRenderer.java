/*
 * Turns a parsed Query back into SQL text: the statement head for SELECT, DELETE or DROP, then
 * whichever WHERE, ORDER BY and LIMIT parts the query holds. Names are quoted by the options'
 * format, and expressions are written by the inherited render.
 */
package LorreLor;

import java.util.Map;

/**
 * Writes a parsed SELECT, DELETE or DROP statement as SQL text in the options' quoting, with
 * the helper's function rewrites and every parameter as ?.
 */
public class SqlRenderer extends ExpressionRenderer
{
	private SqlRenderer(SqlHelper helper)
	{
		super(helper);
	}

	public static SqlRenderer create(SqlHelper helper)
	{
		return new SqlRenderer(helper);
	}

	public String render(Query query) throws Exception
	{
		StringBuilder text = new StringBuilder();
		switch (query.getType())
		{
			case SELECT:
				text.append("SELECT ");
				for (int i = 0; i < query.getOutputs().size(); i++)
				{
					StatementNode output = query.getOutputs().get(i);
					// A TableNode stands for SELECT * and is written as *.
					text.append(i > 0 ? ", " : "").append(output instanceof TableNode ? "*" : render((Expression) output));
				}
				text.append(" FROM ").append(options.quote(query.getEngineName()));
				break;
			case DELETE:
				text.append("DELETE FROM ").append(options.quote(query.getEngineName()));
				break;
			case DROP:
				text.append("DROP TABLE ").append(query.isIfExists() ? "IF EXISTS " : "").append(options.quote(query.getEngineName()));
				break;
			default:
				throw ErrorFactory.unsupported("'{0}' statement cannot be rendered.", query.getType());
		}
		if (query.getSearchTerms() != null)
			text.append(" WHERE ").append(render(query.getSearchTerms()));
		String separator = " ORDER BY ";
		// Entries are written in the map's iteration order, for example ORDER BY "Title" DESC,
		// "Link" ASC.
		for (Map.Entry<String, SortOrder> order : query.getOrderBy().entrySet())
		{
			text.append(separator).append(options.quote(order.getKey())).append(" ").append(order.getValue().name().toUpperCase());
			separator = ", ";
		}
		// A negative limit writes no clause, while 0 still writes LIMIT 0.
		if (query.getLimit() >= 0)
			text.append(" LIMIT ").append(query.getLimit());
		return text.toString();
	}
}
