package LorreLor;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to collect data while methods like ResultWalker.walk are processing.
 * It collects the data passed to the collect method.
 */
public final class ResultCollector
{

	private ResultWalker delegate = null;
	
	/**
	 * Constructor
	 * @param walker an already created ResultWalker
	 */
	public ResultCollector(ResultWalker walker)
	{
		delegate = walker;
	}
	/**
	 * Constructor
	 * @param connection the connection 
	 * @param query the query that will be collected
	 */
	public ResultCollector(ConnectionConfig connection, Query query)
	{
		delegate = new ResultWalker(connection,query);
	}
	/**
	 * @return The context
	 */
	public Query getContext()
	{
		return delegate.getQuery();
	}
	/**
	 * @return The collected data 
	 * @throws Exception
	 */
	public List<ColumnInfo> getAll() throws Exception
	{
		RowCollector collector = new RowCollector();
		OutputList outputs = getContext().getOutputs();
		// All outputs feed one collector, so result indexes run on across outputs rather than
		// restarting at 0 for each.
		for(int i=0; i<outputs.size(); i++)
		{
			StatementNode node = outputs.get(i);
			delegate.walk(node, collector);
		}
		return collector.results;
	}
	/**
	 * @return just 1 (first) value (if there is one) in the collection for the specified parent node
	 * @param parentNode the parent node of the wanted value
	 * @throws Exception
	 */
	public ColumnInfo getFirst(StatementNode parentNode) throws Exception
	{
		RowCollector collector = new RowCollector();
		delegate.walk(parentNode, collector);
		// Returns null when the walk collects nothing under parentNode.
		return collector.results.size()>0?collector.results.get(0): null;
	}
	
	/**
	 * Turns each collected column into a ColumnInfo whose index is its position in results at the
	 * time it was added.
	 */
	class RowCollector implements CollectListener
	{
		@Override
		public void collect(ResultCollector collector, BaseTableDefinition table,
				StatementNode parentNode, ColumnDef data)
		{
			ColumnInfo item=null;
			if(parentNode instanceof TableNode)
			{
				// A table with no rows takes the column's table name as its alias. A table with
				// rows takes the table reference's name.
				if(parentNode.getRows()==null)
					//table is just for columns
					item = makeItem(results.size(),data,null,null);
				else
					//table for rows
					item = makeItem(results.size(),data,table.getName(),null);
			}
			else if(parentNode instanceof CallNode)
				//tag or procedure
				item = makeItem(results.size(),data,table != null ? (table.getParent() == null? table.getName() : table.getParent().getName()): null,parentNode.getName());
			else
				//special
				item = makeItem(results.size(),data, null, parentNode.getName());
			results.add(item);
		}
		/**
		 * Errors are dropped and retry is left as it was.
		 */
		@Override
		public void onError(ResultCollector collector, BaseTableDefinition table,
				StatementNode parentNode, ConnectorException error, boolean[] retry)
		{
		}
		public final List<ColumnInfo> results = new ArrayList<ColumnInfo>();
		/**
		 * A null alias falls back to the table name, and a null actualName to the column name.
		 */
		private ColumnInfo makeItem(int index, ColumnDef data,String alias, String actualName)
		{
			if(alias==null)
				alias = data.getTable();
			if(actualName==null)
				actualName = data.getColumn();
			return new ColumnInfo(index,data.getCatalog(),data.getSchema(),
				data.getTable(),alias,data.getColumn(),actualName,
				data.getDataType(),data.getTypeName(),data.getLength(), data.getPrecision(),
				data.getScale(), data.getNullable(), data.getKey(),
				data.getReadOnly(), data.getAutoIncrement(), data.getDescription(), data.getDefaultValue(),
				data.getOrdinal(),data.getHidden(),data.getFormat(),
				ColumnExtras.of(data));
		}
	}

}
