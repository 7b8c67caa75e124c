package LorreLor;

/**
 * Told of each column a ResultWalker finds under a select item, and of each it cannot find.
 */
public interface CollectListener
{
	void collect(ResultCollector collector, BaseTableDefinition table, StatementNode parentNode, ColumnDef data);

	/**
	 * retry is a one-element array, so the listener can set a flag the caller reads afterwards.
	 */
	void onError(ResultCollector collector, BaseTableDefinition table, StatementNode parentNode, ConnectorException error, boolean[] retry);
}
