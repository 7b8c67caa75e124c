package LorreLor;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of one executed statement with the columns they are read by.
 */
public class QueryResult
{
	private final List<ColumnInfo> columns;
	private final List<Object[]> rows;
	private boolean closed;

	public QueryResult(List<ColumnInfo> columns, List<Object[]> rows)
	{
		this.columns = columns;
		// A null row list becomes an empty one, so getRows never returns null.
		this.rows = rows == null ? new ArrayList<Object[]>() : rows;
	}

	public List<ColumnInfo> getColumns()
	{
		return columns;
	}

	public List<Object[]> getRows()
	{
		return rows;
	}

	public boolean isClosed()
	{
		return closed;
	}

	/**
	 * Only marks the result closed; the rows stay readable.
	 */
	public void close()
	{
		closed = true;
	}
}
