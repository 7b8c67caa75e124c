package LorreLor;

/**
 * Finds the columns a select item stands for in the definition of the query's table: every
 * column but the inputs for * (and a table or call item), the named column, or a computed
 * column for a function.
 */
public class ResultWalker
{
	private final Query query;
	private BaseTableDefinition table;

	/**
	 * @param connection the connection the query runs on
	 */
	public ResultWalker(ConnectionConfig connection, Query query)
	{
		this.query = query;
	}

	public Query getQuery()
	{
		return query;
	}

	/**
	 * The table is loaded on the first walk and kept for later calls. A load that finds nothing
	 * leaves it null, so it is tried again next time.
	 */
	public void walk(StatementNode node, CollectListener listener) throws Exception
	{
		if (table == null)
			table = ConfigParser.loadTable(query.getEngineName());
		if (table == null)
			throw ErrorFactory.create("Table '{0}' not found.", query.getEngineName());
		// For * or EXEC, every column but the pseudo columns (the inputs) is collected.
		if (node instanceof TableNode || node instanceof CallNode)
		{
			for (ColumnDef column : table.getColumns())
				if (!column.isPseudoColumn())
					listener.collect(null, table, node, column);
		}
		else if (node instanceof ColumnExpression)
		{
			ColumnDef column = ConfigParser.findColumn(node.getName(), table);
			if (column != null)
				listener.collect(null, table, node, column);
			else
				listener.onError(null, table, node, ErrorFactory.create("Column '{0}' not found in table '{1}'.", node.getName(), table.getName()), new boolean[1]);
		}
		else
		{
			// Any other item, a function call, gets a computed column: integer for count or
			// totalresults in any case, string otherwise.
			boolean count = SettingsUtil.equalsIgnoreCase(node.getName(), "count") || SettingsUtil.equalsIgnoreCase(node.getName(), "totalresults");
			listener.collect(null, table, node, new ColumnDef(node.getName(), count ? "integer" : "string"));
		}
	}
}
