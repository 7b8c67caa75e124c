/*
 * Builds the driver's ConnectorException values. Most factories take a category's source name, a
 * code (zero unless given) and a message formatted from its arguments by SettingsUtil.format.
 * remoteError keeps its message unformatted, and wrap converts an existing exception instead.
 */
package LorreLor;

/**
 * Builds the driver's errors; messages take {0}-style arguments.
 */
public final class ErrorFactory
{
	private ErrorFactory()
	{
	}

	public static ConnectorException create(String message, Object... args)
	{
		// The shortcut files the error under GENERAL with code 0.
		return create(ErrorCategory.GENERAL, 0, message, args);
	}

	public static ConnectorException create(String source, String message, Object[] args)
	{
		// The caller names the source, but the category is still GENERAL.
		return new ConnectorException(source, 0, ErrorCategory.GENERAL, SettingsUtil.format(message, args), null);
	}

	public static ConnectorException create(ErrorCategory category, int code, String message, Object... args)
	{
		return new ConnectorException(category.getSourceName(), code, category, SettingsUtil.format(message, args), null);
	}

	/**
	 * A missing required value; a null message names the missing criterion.
	 */
	public static ConnectorException missing(String message, Object... args)
	{
		// The default text takes the criterion's name as its first argument: missing(null, "id")
		// gives "The 'id' criterion is required."
		return create(ErrorCategory.QUERY, 0, message == null ? "The '{0}' criterion is required." : message, args);
	}

	public static ConnectorException unsupported(String message, Object... args)
	{
		return create(ErrorCategory.QUERY, 0, message, args);
	}

	public static ConnectorException configurationError(String message, Object... args)
	{
		return create(ErrorCategory.CONFIGURATION, 0, message, args);
	}

	public static ConnectorException remoteError(String message)
	{
		// The message is used as given, not formatted, so any braces in it stay as written.
		return new ConnectorException(ErrorCategory.REMOTE.getSourceName(), 0, ErrorCategory.REMOTE, message, null);
	}

	public static ConnectorException wrap(Exception e)
	{
		// A ConnectorException passed in comes back unchanged; any other exception becomes a
		// GENERAL one.
		return ExceptionConverter.convert(e, ErrorCategory.GENERAL);
	}
}
