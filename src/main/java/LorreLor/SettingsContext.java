/*
 * Provides a context object that can change exactly two output settings in the shared store. It
 * serializes another context's values into one comma-separated string and lists stored context
 * names. Those names must match both a caller's wildcard and this object's own pattern. withName
 * creates a sibling on the same store with a narrower pattern.
 */
package LorreLor;

import java.util.Enumeration;
import java.util.Vector;

class SettingsContext extends BaseContext
{

	public void setSetting(String pName, String pValue)
			throws ConnectorException
	{
		// The prefix may appear anywhere in the name, but the first nine characters are always
		// dropped before the setting is normalized and compared.
		if (pName.indexOf("settings:") == -1)
			throw new ConnectorException("rsb:context",
					"You can only change the settings using the context object.");

		String setting = SettingsUtil.normalize(pName.substring("settings:".length()));

		if (setting.equals("outputformat"))
			store.settings.outputFormat = pValue;
		else if (setting.equals("outputformatoptions"))
			store.settings.outputFormatOptions = pValue;
		else
			throw new ConnectorException("rsb:context", "Invalid setting "+pName);
	}

	public SettingsContext(ContextStore pStore)
	{
		super();
		store = pStore;
		super.name = "_context";
	}

	public DataContext withName(String pUrlName, boolean pRequired)
	{
		// The new context shares the store and only changes the pattern; pRequired is not used.
		SettingsContext newContext = new SettingsContext(store);
		newContext.pattern = pUrlName;
		return newContext;
	}

	/**
	 * Single-valued keys are written as key=value and multi-valued ones as key#n=value, starting
	 * at 1. For example, a="1" and b=[x,y] give "a=1,b#1=x,b#2=y". Null values become empty, and
	 * an unknown type gives "".
	 */
	public String getSettingsString(String pType, boolean pAll)
	throws ConnectorException
	{
		DataContext context = null;
		String res = "";

		if (pType.equals("_context"))
			return "CONTEXT";

		context = store.getContext(pType);

		if (context == null)
			return res;

		Vector keys = context.getKeys("*");

		for (int i = 0;i < keys.size(); i++)
		{
			if (i!=0)
				res += ",";

			String key = (String) keys.get(i);
			int maxIndex = context.getValueCount(key);
			if (maxIndex <= 1)
			{
				String value = context.getValue(key);
				if (value == null)
					value = "";
				res += key+"="+value;
			}
			else
			{
				for(int index = 1; index <= maxIndex; index++)
				{
					if (index != 1)
						res +=",";

					String value = context.getValueAt(key, index);
					if (value == null)
						value = "";

					res+=key+"#"+index+"="+value;
				}
			}
		}
		return res;
	}

	public Vector listKeys(String url_name, boolean trim_spaces)
	{
		Enumeration keynames = null;
		String key = null;
		Vector keys = new Vector();

		keynames = store.getContexts().keys();

		// A null name becomes "*", so only this object's pattern filters the keys.
		if (url_name == null)
			url_name = "*";

		while (keynames.hasMoreElements())
		{
			key = (String) keynames.nextElement();

			if ( Wildcard.matches(key, url_name) && Wildcard.matches(key, pattern))
			{
				// add the key
				keys.add(key);
			}
		}
		return keys;
	}


	/**
	 * Starts as "*" and is replaced by withName, narrowing listKeys for that instance.
	 */
	public String pattern = "*";

	private ContextStore store = null ;
}
