package LorreLor;

import java.util.Map;

/**
 * What the URL builders share: reading a query's ORDER BY.
 */
public class BaseQueryBuilder
{
	/**
	 * The ORDER BY terms as "Column Asc,Column Desc", or "" when there are none.
	 *
	 * @param lowerCase whether the column names are given in lower case
	 */
	protected String getOrderByText(Query query, boolean lowerCase)
	{
		StringBuilder text = new StringBuilder();
		// Terms come out in the map's iteration order.
		for (Map.Entry<String, SortOrder> term : query.getOrderBy().entrySet())
		{
			if (text.length() > 0)
				text.append(",");
			// Only the column name is lower-cased; the sort order is written as its own text. For
			// example: "name Asc,date Desc".
			text.append(lowerCase ? term.getKey().toLowerCase() : term.getKey()).append(" ").append(term.getValue());
		}
		return text.toString();
	}
}
