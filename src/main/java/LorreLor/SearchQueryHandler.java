/*
 * Sends the URL built from the query to SearchConnector, maps each table column to a response
 * path, and fetches pages until none remain, the limit is met, or a result count is asked for.
 * After each page, the WHERE terms the URL could not express filter the rows in memory, and at the
 * end the urlParams pairs are written onto every row. In test mode, a fixed one-term query runs
 * once and its rows are discarded.
 */
package LorreLor;

import java.util.Iterator;
import java.util.regex.Pattern;

/**
 * The script operations googlesearchadoSelect and googlesearchadoTestConnection: builds the search
 * URL from the query, runs SearchConnector page by page into the request's rows, echoes the input
 * columns and applies the terms the URL could not carry. Testing the connection runs one search
 * and keeps no rows.
 */
final class SearchQueryHandler extends BaseQueryHandler implements ConnectionListener
{
	private final boolean testConnection;

	SearchQueryHandler(boolean testConnection)
	{
		this.testConnection = testConnection;
	}

	@Override
	public void execute(ConnectorRequest request) throws ConnectorException
	{
		if (testConnection)
		{
			// These fixed settings go on the request before init, which takes the request as its
			// input.
			request.setAttribute("query", new SqlQuery(SqlParser.parse("SELECT Title FROM WebSearch WHERE SearchTerms = 'test'"), 1));
			request.setParameter("requesttype", "GET");
			request.setParameter("xpaths1", "/json/items");
		}
		init(request);
		request.setParameter("url", queryBuilder.build());
		collectPseudoColumns();
		for (ColumnDef column : fieldSet.getColumns())
		{
			if (column.isPseudoColumn())
				continue;
			request.addParameter("elementmap:path", pseudoValues.containsKey(column.getName()) ? (String) pseudoValues.get(column.getName()) : column.getName());
			request.addParameter("elementmap:name", column.getName());
		}
		if (queryBuilder.hasResultCount)
		{
			for (StatementNode node : query.getStatement().getOutputs())
			{
				if (node instanceof VarianceExpression)
				{
					request.addParameter("aggregatexpaths", "/json/searchInformation/totalResults");
					request.addParameter("aggregatenames", node.getName());
				}
			}
		}
		// A missing or empty limit becomes -1, which the limit > 0 test treats as no cap. Rows are
		// counted only after a whole page, so the last page can overshoot the limit.
		int limit = Integer.parseInt(SettingsUtil.defaultIfEmpty(request.getParameter("limit"), "-1"));
		while (true)
		{
			new SearchConnector().execute(request);
			String next = request.getParameter("rows@next");
			// Cleared so that a page which sets no next link leaves it null and ends the loop,
			// rather than a stale link repeating.
			request.removeParameter("rows@next");
			applyUnsupportedTerms(request);
			if (testConnection || queryBuilder.hasResultCount || next == null || (limit > 0 && request.getRows().size() >= limit))
				break;
			// The next link packs the following page's URL and the result count so far, separated
			// by |.
			String[] page = SettingsUtil.split(next, "|");
			request.setParameter("url", page[0]);
			request.setParameter("resultsSoFar", page[1]);
		}
		if (testConnection)
			request.getRows().clear();
		// Set only after paging, so the surviving rows of every page get the same pairs.
		for (DefaultRow row : request.getRows())
			for (String[] pair : urlParams)
				row.set(pair[0], pair[1]);
	}

	/**
	 * Drops the rows that fail a term the URL could not carry.
	 */
	private void applyUnsupportedTerms(ConnectorRequest request)
	{
		for (Iterator<DefaultRow> rows = request.getRows().iterator(); rows.hasNext();)
		{
			DefaultRow row = rows.next();
			for (Object term : queryBuilder.getUnsupportedTerms())
			{
				if (term instanceof Comparison && !matches((Comparison) term, row))
				{
					rows.remove();
					break;
				}
			}
		}
	}

	private static boolean matches(Comparison comparison, DefaultRow row)
	{
		String left = valueOf(comparison.getLeft(), row);
		String right = valueOf(comparison.getRight(), row);
		// A side that is neither a column nor a non-null literal gives null, so the comparison
		// fails and the row is dropped.
		if (left == null || right == null)
			return false;
		String operator = comparison.getOperatorText();
		if (operator.equalsIgnoreCase("LIKE"))
		{
			// Pattern.quote wraps the text in \Q...\E. Each % closes the quote, adds .* and
			// reopens it, and each _ adds one any-character. For example, 'ab%' becomes
			// \Qab\E.*\Q\E, which matches 'ABc' case-insensitively.
			String regex = Pattern.quote(right).replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
			return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(left).matches();
		}
		int order;
		try
		{
			// Numbers compare by value, so '10' > '9'. If either side is not a number, both
			// compare as strings, where '10' < '9'.
			order = Double.compare(Double.parseDouble(left), Double.parseDouble(right));
		}
		catch (NumberFormatException e)
		{
			order = left.compareTo(right);
		}
		switch (operator)
		{
			case "=":
				return order == 0;
			case "!=":
				return order != 0;
			case "<":
				return order < 0;
			case ">":
				return order > 0;
			case "<=":
				return order <= 0;
			default:
				return order >= 0;
		}
	}

	private static String valueOf(Expression side, DefaultRow row)
	{
		if (side instanceof ColumnExpression)
			return row.get(side.getName());
		Object value = side instanceof LiteralExpression ? ((LiteralExpression) side).getValue() : null;
		return value == null ? null : value.toString();
	}
}
