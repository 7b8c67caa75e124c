package LorreLor;

/**
 * Told of each column a ResultWalker finds under a select item, and of each it cannot find.
 */
public interface CollectListener
{
	void collect(ResultCollector h, BaseTableDefinition wmbs, Node2 parentNode, ColumnDef data);

	void onError(ResultCollector h, BaseTableDefinition wmbs, Node2 parentNode, ConnectorException error, boolean[] retry);
}
