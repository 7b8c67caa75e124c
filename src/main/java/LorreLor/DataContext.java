package LorreLor;

import java.util.Vector;

/**
 * A named set of keys of a script run, each key holding one or more values.
 */
interface DataContext
{
	/**
	 * The keys that match the pattern (* and ?), in the order they were first added.
	 */
	public Vector getKeys(String pattern);

	public int getValueCount(String key);

	public String getValue(String key);

	/**
	 * The value at a 1-based index, or null when there is none.
	 */
	public String getValueAt(String key, int index);
}
