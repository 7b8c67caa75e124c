package LorreLor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * One run of a script operation: its parameters, the inputs the query gave, the connection's
 * settings and objects, and the rows it commits.
 */
public class ConnectorRequest
{
	private final Hashtable<String, List<String>> parameters = new Hashtable<String, List<String>>();
	private final Hashtable<String, Object> attributes = new Hashtable<String, Object>();
	private final DefaultRow inputs = new DefaultRow();
	private final DefaultRow options = new DefaultRow();
	private final List<DefaultRow> rows = new ArrayList<DefaultRow>();
	private final Hashtable<String, String> settings;
	private DefaultRow record = new DefaultRow();

	/**
	 * @param settings the connection's settings, stored under lower-case names
	 */
	public ConnectorRequest(Hashtable<String, String> settings)
	{
		// A copy, so changes made through the request do not reach the connection's own table.
		this.settings = new Hashtable<String, String>(settings)
		{
			@Override
			public synchronized String get(Object name)
			{
				// Lower-cases the name to match the keys; a null name throws NullPointerException.
				return super.get(name.toString().toLowerCase());
			}
		};
	}

	/** The first value of a parameter, by any case of its name, or null. */
	public String getParameter(String name)
	{
		return getParameter(name, 0);
	}

	public String getParameter(String name, int index)
	{
		// The name is lower-cased, so a null name throws NullPointerException; an index past the
		// last value gives null.
		List<String> values = parameters.get(name.toLowerCase());
		return values == null || index >= values.size() ? null : values.get(index);
	}

	public int getParameterCount(String name)
	{
		List<String> values = parameters.get(name.toLowerCase());
		return values == null ? 0 : values.size();
	}

	/** Replaces every value of the parameter with this one. */
	public void setParameter(String name, String value)
	{
		// Removing first means the new value is the only one left, at index 0.
		parameters.remove(name.toLowerCase());
		addParameter(name, value);
	}

	public void addParameter(String name, String value)
	{
		// Values of one name collect in the order they are added.
		parameters.computeIfAbsent(name.toLowerCase(), k -> new ArrayList<String>()).add(value);
	}

	public void removeParameter(String name)
	{
		parameters.remove(name.toLowerCase());
	}

	/** An input the query gave the script (a WHERE value or an EXEC parameter), or null. */
	public String getInput(String name)
	{
		return inputs.get(name);
	}

	public DefaultRow getInputs()
	{
		return inputs;
	}

	public Object getObject(String name)
	{
		return attributes.get(name);
	}

	public Object getAttribute(String name)
	{
		return getObject(name);
	}

	public void setAttribute(String name, Object value)
	{
		attributes.put(name, value);
	}

	/** The connection's settings; get finds a setting by any case of its name. */
	public Hashtable<String, String> getSettings()
	{
		return settings;
	}

	public Hashtable<String, String> getConnectionSettings()
	{
		return settings;
	}

	public DefaultRow getOptions()
	{
		return options;
	}

	/** The row being filled. */
	public DefaultRow getRecord()
	{
		return record;
	}

	/** Emits the row being filled and starts a new one. */
	public void commit()
	{
		// The row object itself is stored, and later changes go to the new row.
		rows.add(record);
		record = new DefaultRow();
	}

	public List<DefaultRow> getRows()
	{
		return rows;
	}
}
