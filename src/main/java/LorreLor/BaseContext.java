package LorreLor;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * A plain context: a name and its keys with their values.
 */
class BaseContext implements DataContext
{
	protected String name;
	/**
	 * Keys keep the order they were first added in, which is the order getKeys lists them.
	 */
	private final LinkedHashMap<String, Vector<String>> values = new LinkedHashMap<String, Vector<String>>();

	/**
	 * Adds a value to the key; a key added to more than once holds several values.
	 */
	public void addValue(String key, String value)
	{
		values.computeIfAbsent(key, k -> new Vector<String>()).add(value);
	}

	public Vector getKeys(String pattern)
	{
		Vector keys = new Vector();
		for (String key : values.keySet())
			if (Wildcard.matches(key, pattern))
				keys.add(key);
		return keys;
	}

	public int getValueCount(String key)
	{
		Vector<String> list = values.get(key);
		return list == null ? 0 : list.size();
	}

	public String getValue(String key)
	{
		// Indexes start at 1, so this is the first value added.
		return getValueAt(key, 1);
	}

	public String getValueAt(String key, int index)
	{
		Vector<String> list = values.get(key);
		// An unknown key or an index out of range gives null rather than an exception.
		return list == null || index < 1 || index > list.size() ? null : list.get(index - 1);
	}
}
