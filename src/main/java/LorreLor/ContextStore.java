package LorreLor;

import java.util.Hashtable;

/**
 * The contexts of a script run by type, and the output settings that the context object may
 * change.
 */
class ContextStore
{
	/**
	 * Its fields are null until the run sets them.
	 */
	public final Settings settings = new Settings();
	private final Hashtable<String, DataContext> contexts = new Hashtable<String, DataContext>();

	public DataContext getContext(String type)
	{
		// An unknown type gives null; a null type throws NullPointerException, as Hashtable does.
		return contexts.get(type);
	}

	public Hashtable<String, DataContext> getContexts()
	{
		return contexts;
	}

	/**
	 * The output format of the run and its options.
	 */
	static class Settings
	{
		public String outputFormat;
		public String outputFormatOptions;
	}
}
