package LorreLor;

/**
 * The category a log line is filed under; format gives its tag for one connection.
 */
public enum LogCategory
{
	INFO,
	CACHE,
	HTTP,
	QUERY,
	SSO;

	public String format(String connectionId)
	{
		// INFO for connection c1 gives [c1|INFO].
		return "[" + connectionId + "|" + name() + "]";
	}
}
