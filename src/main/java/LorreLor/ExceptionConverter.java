package LorreLor;

/**
 * Turns any exception into a ConnectorException of a category; one already of that type is
 * returned as it is.
 */
public final class ExceptionConverter
{
	private ExceptionConverter()
	{
	}

	public static ConnectorException convert(Throwable e, ErrorCategory category)
	{
		// Returned as is, so its own category wins over the one asked for.
		if (e instanceof ConnectorException)
			return (ConnectorException) e;
		// The original exception is kept as the cause.
		return new ConnectorException(category.getSourceName(), 0, category, SettingsUtil.getMessage(e), e);
	}
}
