package LorreLor;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A row of named values. Names match without regard to case and keep the order they were first
 * set in.
 */
public class DefaultRow
{
	private final Map<String, String> names = new LinkedHashMap<String, String>();
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public void set(String name, Object value)
	{
		String key = name.toLowerCase();
		// A later set with a different case replaces the value but keeps the name as first set.
		if (!names.containsKey(key))
			names.put(key, name);
		values.put(key, value);
	}

	public Object getObject(String name)
	{
		return name == null ? null : values.get(name.toLowerCase());
	}

	/**
	 * The value as text, or null when the name is not set.
	 */
	public String get(String name)
	{
		Object value = getObject(name);
		return value == null ? null : value.toString();
	}

	/**
	 * The index-th value of a name that holds a list of values; index 0 of a single value is
	 * the value itself.
	 */
	public String getValue(String name, int index)
	{
		Object value = getObject(name);
		// An index past the end of the list gives null.
		if (value instanceof List)
			value = index < ((List<?>) value).size() ? ((List<?>) value).get(index) : null;
		else if (index > 0)
			value = null;
		return value == null ? null : value.toString();
	}

	public String lookup(String name)
	{
		return get(name);
	}

	public boolean contains(String name)
	{
		return name != null && values.containsKey(name.toLowerCase());
	}

	/**
	 * The names in the case they were first set with.
	 */
	public List<String> getNames()
	{
		// A copy, so changing it does not change the row.
		return new ArrayList<String>(names.values());
	}
}
