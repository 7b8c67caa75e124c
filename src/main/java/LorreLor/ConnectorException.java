/*
 * Carries a driver error with its source, numeric code, category and named properties. setProperty
 * returns the exception itself, so properties can be chained onto a new instance before it is
 * thrown.
 */
package LorreLor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The driver's own error: a source, a code, a category and named properties, chained through its
 * cause.
 */
public class ConnectorException extends Exception
{
	private final String source;
	private final int code;
	private final ErrorCategory category;
	/**
	 * Insertion-ordered: properties list in the order first set, and a repeated name replaces the
	 * value in place.
	 */
	private final Map<String, String> properties = new LinkedHashMap<String, String>();

	public ConnectorException(String source, String message)
	{
		// The short form uses code 0, the GENERAL category and no cause.
		this(source, 0, ErrorCategory.GENERAL, message, null);
	}

	public ConnectorException(String source, int code, ErrorCategory category, String message, Throwable cause)
	{
		super(message, cause);
		this.source = source;
		this.code = code;
		this.category = category;
	}

	public String getSource()
	{
		return source;
	}

	public int getCode()
	{
		return code;
	}

	public ErrorCategory getCategory()
	{
		return category;
	}

	public Map<String, String> getProperties()
	{
		return properties;
	}

	public ConnectorException setProperty(String name, String value)
	{
		properties.put(name, value);
		return this;
	}
}
