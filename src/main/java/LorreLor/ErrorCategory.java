package LorreLor;

/**
 * Where an error comes from; each category has its own source name in the error records.
 */
public enum ErrorCategory
{
	GENERAL("GENERAL"),
	CONFIGURATION("CONFIGURATION"),
	/**
	 * The source name differs from the constant name here: DATASOURCE, without the underscore.
	 */
	DATA_SOURCE("DATASOURCE"),
	METADATA("METADATA"),
	QUERY("QUERY"),
	REMOTE("REMOTE");

	private final String sourceName;

	ErrorCategory(String sourceName)
	{
		this.sourceName = sourceName;
	}

	public String getSourceName()
	{
		return sourceName;
	}
}
