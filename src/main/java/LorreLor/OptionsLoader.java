package LorreLor;

/**
 * Fills an operation's options from the parameters its script set, without replacing options
 * already there.
 */
public final class OptionsLoader
{
	private OptionsLoader()
	{
	}

	public static void load(ConnectorRequest request, DefaultRow options)
	{
		// Options already set win over the script's parameters.
		for (String name : new String[] { "baseurl", "xpathbyid", "xpaths1", "requesttype", "limit" })
			if (options.get(name) == null && request.getParameter(name) != null)
				options.set(name, request.getParameter(name));
		if (options.get("sensitiveurlparams") == null)
			options.set("sensitiveurlparams", "");
	}
}
