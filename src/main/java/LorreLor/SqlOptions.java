package LorreLor;

/**
 * How rendered SQL is written: the format that quotes a name ("\"%s\""). DEFAULT is shared;
 * copy it before changing it.
 */
public class SqlOptions
{
	public static final SqlOptions DEFAULT = new SqlOptions();

	public String quoteFormat = "\"%s\"";

	public SqlOptions copy()
	{
		SqlOptions copy = new SqlOptions();
		copy.quoteFormat = quoteFormat;
		return copy;
	}

	public String quote(String name)
	{
		// quoteFormat must hold one %s. With the default, "T" becomes "\"T\"".
		return String.format(quoteFormat, name);
	}
}
