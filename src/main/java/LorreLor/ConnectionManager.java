package LorreLor;

import java.util.Hashtable;
import java.util.Map;

/**
 * Keeps the provider connections opened in this process, by connection string.
 */
public final class ConnectionManager
{
	private static final ConnectionManager instance = new ConnectionManager();

	/**
	 * Keyed by the exact string, so strings that differ in case or white space give separate
	 * connections.
	 */
	private final Hashtable<String, ConnectionConfig> connections = new Hashtable<String, ConnectionConfig>();

	private ConnectionManager()
	{
	}

	public static ConnectionManager getInstance()
	{
		return instance;
	}

	/**
	 * What open registered for the connection string, or null.
	 */
	public ConnectionConfig lookup(String connectionString)
	{
		// Needs no lock, since Hashtable is synchronized itself.
		return connections.get(connectionString);
	}

	/**
	 * Opens the provider connection for a connection string; one already registered for it is
	 * answered again.
	 *
	 * @param product          the product asking, as "JDBC Driver"
	 * @param connectionString the connection string after the URL prefix
	 * @param settings         the normalised and defaulted settings
	 * @param allSettings      every normalised setting given, defined or not
	 */
	public synchronized ConnectionConfig open(String product, String connectionString, Map<String, Object> settings, Map<String, Object> allSettings)
	{
		// When a config already exists for the string, the settings passed now are ignored and the
		// first ones stay.
		ConnectionConfig config = connections.get(connectionString);
		if (config == null)
		{
			config = new ConnectionConfig(connectionString, settings);
			connections.put(connectionString, config);
			// Only a newly created config logs, at level 2.
			config.log(2, product + " opened connection " + config.getId(), LogCategory.INFO.name());
		}
		return config;
	}
}
