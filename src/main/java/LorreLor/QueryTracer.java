package LorreLor;

/**
 * Starts the trace of each query on the log of the connection that runs it; StatementBase names
 * that connection for its thread while a statement executes.
 */
public final class QueryTracer
{
	private static final ThreadLocal<ConnectionConfig> current = new ThreadLocal<ConnectionConfig>();

	private QueryTracer()
	{
	}

	static void enter(ConnectionConfig config)
	{
		current.set(config);
	}

	static void leave()
	{
		current.remove();
	}

	/**
	 * The trace logs to the connection named for the calling thread. On a thread with none it logs
	 * nothing.
	 */
	public static QueryTrace startTrace(Query query)
	{
		return new QueryTrace(current.get());
	}
}
