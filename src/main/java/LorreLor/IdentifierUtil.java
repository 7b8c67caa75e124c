package LorreLor;

/**
 * Names made ready for quoting.
 */
public final class IdentifierUtil
{
	private IdentifierUtil()
	{
	}

	/**
	 * A name already wrapped in the options' quotes loses them, so quoting it again does not
	 * double them: "\"a\"" gives "a"; other names are returned as they are.
	 */
	public static String normalize(String name, SqlOptions options)
	{
		// quoteFormat must contain %s; without it, indexOf gives -1 and substring throws.
		int at = options.quoteFormat.indexOf("%s");
		String open = options.quoteFormat.substring(0, at);
		String close = options.quoteFormat.substring(at + 2);
		// The name must be longer than both quotes together, so a bare pair "" is left as it is.
		if (name.length() > open.length() + close.length() && name.startsWith(open) && name.endsWith(close))
			return name.substring(open.length(), name.length() - close.length());
		return name;
	}
}
