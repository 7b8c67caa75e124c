package LorreLor;

import cdata.jdbc.googlesearch.GoogleSearchConnection;

import java.sql.Driver;
import java.util.Properties;

/**
 * What the statements and result sets of one JDBC connection share: the connection, its provider
 * settings, the runner its queries go through, the driver that opened it and its URL.
 */
public class ConnectionSession
{
	private final GoogleSearchConnection connection;
	private final ConnectionConfig config;
	private final QueryRunner runner;
	private Driver driver;
	private Properties info = new Properties();
	private String url;
	private boolean closed;

	public ConnectionSession(GoogleSearchConnection connection, ConnectionConfig config)
	{
		this.connection = connection;
		this.config = config;
		// The runner is bound to this config for the life of the session.
		this.runner = new QueryRunner(config);
	}

	/**
	 * @param info the properties the connection was opened with, under normalised names
	 */
	public void init(Driver driver, Properties info)
	{
		this.driver = driver;
		// Replaces the empty Properties set at construction.
		this.info = info;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}

	public GoogleSearchConnection getConnection()
	{
		return connection;
	}

	public ConnectionConfig getConfig()
	{
		return config;
	}

	public QueryRunner getRunner()
	{
		return runner;
	}

	public Driver getDriver()
	{
		return driver;
	}

	public Properties getInfo()
	{
		return info;
	}

	/**
	 * The MaxRows setting: the most rows a query returns, -1 (the default) for no limit.
	 */
	public int getMaxRows()
	{
		// Read again on each call, so the current setting is used; text that is not a number
		// throws NumberFormatException.
		return Integer.parseInt(SettingsUtil.defaultIfEmpty(config.getSetting("MaxRows"), "-1").trim());
	}

	public boolean isClosed()
	{
		return closed;
	}

	public void close()
	{
		// Only sets the flag; the connection and the config stay as they are.
		closed = true;
	}
}
