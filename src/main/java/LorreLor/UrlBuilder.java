package LorreLor;

/**
 * Appends query parameters to a URL.
 */
public final class UrlBuilder
{
	private UrlBuilder()
	{
	}

	/**
	 * Appends name=value, URL-encoded, with ? or &amp;. A quoting of 1 wraps the value in single
	 * quotes, 2 in double quotes.
	 */
	public static String appendParam(String url, String name, String value, int quoting)
	{
		if (quoting == 1)
			value = "'" + value + "'";
		if (quoting == 2)
			value = "\"" + value + "\"";
		// Any ? already in url makes this a further parameter joined with &. Only the value is
		// encoded; the name is appended as given.
		return url + (url.contains("?") ? "&" : "?") + name + "=" + SettingsUtil.urlEncode(value);
	}
}
