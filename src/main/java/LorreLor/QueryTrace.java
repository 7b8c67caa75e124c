package LorreLor;

/**
 * The log lines of one query: its text when it starts, and its row count and time or its error
 * when it ends. Without a connection (a query run outside a statement) it writes nothing.
 */
public class QueryTrace
{
	private final ConnectionConfig config;
	private long start;

	QueryTrace(ConnectionConfig config)
	{
		this.config = config;
	}

	public void begin(Query query, String message)
	{
		start = System.currentTimeMillis();
		log(message + " " + query.getText());
	}

	/**
	 * Call only after begin on the same trace, as the time runs from that call. With no exception
	 * the result must not be null, since its rows are counted.
	 */
	public void end(Exception ex, QueryResult result)
	{
		long elapsed = System.currentTimeMillis() - start;
		log(ex != null ? "The query failed: " + SettingsUtil.getMessage(ex)
				: "The query returned " + result.getRows().size() + " rows in " + elapsed + " ms.");
	}

	private void log(String message)
	{
		if (config != null)
			config.log(1, message, LogCategory.QUERY.format(config.getId()));
	}
}
