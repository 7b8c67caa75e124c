package LorreLor;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.time.LocalDateTime;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One open provider connection: its settings, id and log.
 */
public class ConnectionConfig
{
	/**
	 * Ids start at 1 and are shared by every config in the process, so no two configs get the same
	 * id.
	 */
	private static final AtomicInteger nextId = new AtomicInteger(1);

	private final String id;
	private final Hashtable<String, String> settings = new Hashtable<String, String>();
	private final int verbosity;
	private final BaseLogger logger;
	private CacheConnection cacheConnection;

	/**
	 * Settings are stored under lower-case names; values that are not text are kept as their
	 * text.
	 *
	 * @param connectionString the connection string the settings were read from
	 */
	public ConnectionConfig(String connectionString, Map<String, ?> settings)
	{
		// Taken once here, so the id never changes for the life of the config.
		this.id = String.valueOf(nextId.getAndIncrement());
		// Entries with null values are dropped. Names that differ only in case end up under one
		// key, and the last one in iteration order wins.
		for (Map.Entry<String, ?> entry : settings.entrySet())
			if (entry.getValue() != null)
				this.settings.put(entry.getKey().toLowerCase(), entry.getValue().toString());
		// An empty or missing Verbosity gives 1; text that is not a number also keeps 1.
		int level = 1;
		try
		{
			level = Integer.parseInt(SettingsUtil.defaultIfEmpty(getSetting("Verbosity"), "1").trim());
		}
		catch (NumberFormatException e)
		{
			// an unreadable verbosity keeps the default level
		}
		this.verbosity = level;
		// Built last, when every other field is already set.
		this.logger = new BaseLogger(this, this);
	}

	public String getId()
	{
		return id;
	}

	/**
	 * The value of a setting by any case of its name, or null.
	 */
	public String getSetting(String name)
	{
		return name == null ? null : settings.get(name.toLowerCase());
	}

	public Hashtable<String, String> getSettings()
	{
		return settings;
	}

	public int getVerbosity()
	{
		return verbosity;
	}

	public boolean isRedactionEnabled()
	{
		return true;
	}

	public BaseLogger getLogger()
	{
		return logger;
	}

	/**
	 * Opens the cache store that the CacheDriver and CacheConnection settings name, once: later
	 * calls answer the store connection already opened.
	 *
	 * @param readOnly whether the store is only read
	 * @throws ConnectorException when no cache store is configured
	 */
	public synchronized CacheConnection openCacheConnection(boolean readOnly) throws Exception
	{
		String driver = getSetting("CacheDriver");
		String url = getSetting("CacheConnection");
		// Both settings are checked on every call, even after the store has been opened.
		if (SettingsUtil.isBlank(driver) || SettingsUtil.isBlank(url))
			throw new java.sql.SQLException("No cache store is configured: set the CacheDriver and CacheConnection properties.");
		// Synchronized, so concurrent callers share one store connection; the first call's driver
		// and url are kept.
		if (cacheConnection == null)
			cacheConnection = new CacheConnection(driver, url);
		log(2, "Opened the cache store " + (readOnly ? "for reading." : "for writing."), LogCategory.CACHE.name());
		return cacheConnection;
	}

	/**
	 * Appends a line to the file the Logfile setting names, when the level is within the
	 * verbosity.
	 */
	public synchronized void log(int level, String message, String loggerName)
	{
		String logfile = getSetting("Logfile");
		// Nothing is written when no Logfile is set, or when the level is above the verbosity; at
		// verbosity 0, level 1 and above is dropped.
		if (SettingsUtil.isBlank(logfile) || level > verbosity)
			return;
		// The file is opened in append mode for each line, and closed before the lock is released.
		try (PrintWriter out = new PrintWriter(new FileWriter(logfile, true)))
		{
			out.println(LocalDateTime.now() + "\t" + level + "\t" + loggerName + "\t" + message);
		}
		catch (IOException e)
		{
			// logging never breaks the connection
		}
	}
}
