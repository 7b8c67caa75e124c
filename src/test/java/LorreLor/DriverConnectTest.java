/*
 * Drives GoogleSearchDriver through DriverManager: matching URL prefixes, merging URL and
 * Properties settings, refusing unknown names, filling the runtime key, and reporting property
 * info. open connects and then reaches the session's ConnectionConfig, so each test reads the
 * settings the driver settled on rather than what was passed in. The runtime-key test writes the
 * static GoogleSearchDriver.runtimeKey and clears it in finally.
 */
package LorreLor;

import static org.junit.Assert.*;

import cdata.jdbc.googlesearch.IDriverExceptionVisitor;
import cdata.jdbc.googlesearch.IDriverSQLException;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * Loading, accepting and connecting through DriverManager, property info and the errors' view.
 */
public class DriverConnectTest
{
	private static ConnectionConfig open(String url, Properties info) throws SQLException
	{
		Connection conn = DriverManager.getConnection(url, info);
		// The session is looked up from the live connection, so the config returned is the one the
		// connection actually holds.
		return ConnectionUtil.getSession(conn).getConfig();
	}

	@Test
	public void driverManagerFindsTheDriverByItsPrefixes() throws Exception
	{
		Driver driver = DriverManager.getDriver("jdbc:googlesearch:");
		assertTrue(driver instanceof GoogleSearchDriver);
		// Prefix matching ignores case and also accepts the longer vendor form and the odbc: form;
		// a different subprotocol is rejected.
		assertTrue(driver.acceptsURL("JDBC:CDATA:GOOGLESEARCH:APIKey=x;"));
		assertTrue(driver.acceptsURL("odbc:jdbc:googlesearch:"));
		assertFalse(driver.acceptsURL("jdbc:other:"));
	}

	@Test
	public void connectNormalisesNamesMergesSettingsAndFillsDefaults() throws Exception
	{
		Properties info = new Properties();
		// Spaces and underscores in a name are dropped and case is ignored, so this key and the
		// URL's CustomSearchId name the same setting, and API_KEY is read back as apikey.
		info.put("Custom Search_Id", "fromInfo");
		info.put("API_KEY", "infoKey");
		ConnectionConfig config = open("jdbc:googlesearch:CustomSearchId=fromUrl;Other='a=1;b=2';", info);
		// For the same setting the URL value beats the Properties value.
		assertEquals("fromUrl", config.getSetting("CustomSearchId"));
		assertEquals("infoKey", config.getSetting("apikey"));
		// A quoted value keeps the semicolon and equals sign inside it instead of being split into
		// two settings.
		assertEquals("a=1;b=2", config.getSetting("Other"));
		assertEquals("100", config.getSetting("PoolMaxSize"));
		// Opening the same URL again, even with empty Properties, must give back the very same
		// config object.
		assertSame(config, open("jdbc:googlesearch:CustomSearchId=fromUrl;Other='a=1;b=2';", new Properties()));
	}

	@Test
	public void unknownPropertyIsRefusedUnlessValidationIsOff() throws Exception
	{
		try
		{
			open("jdbc:googlesearch:Bogus=1;", new Properties());
			fail();
		}
		catch (SQLException e)
		{
			IDriverSQLException error = (IDriverSQLException) e;
			// The message names the unknown property in lower case, not as it was written in the
			// URL.
			assertTrue(error.unwrap().getMessage().contains("bogus"));
			assertTrue(error.containsErrorSource("CONFIGURATION"));
			assertTrue(error.formatErrorRecords().contains("not recognized"));
			List<String> visited = new ArrayList<String>();
			error.visit(new IDriverExceptionVisitor()
			{
				public void nextRecordFromTop(String code, int pos, String message, String errorClassPath, Map<String, String> record)
				{
					visited.add(pos + ":" + errorClassPath);
				}

				public void exceptionInfo(String message)
				{
					visited.add(message);
				}
			});
			// The visitor receives the single record first, at position 0 and with its error class
			// path, and only then the exception message.
			assertEquals("0:CONFIGURATION", visited.get(0));
			assertEquals(e.getMessage(), visited.get(1));
		}
		// With the novalidation: segment before the settings, the unknown name is accepted and
		// stored under its lower-case key.
		assertEquals("1", open("jdbc:googlesearch:novalidation:Bogus=1;", new Properties()).getSetting("bogus"));
	}

	@Test
	public void runtimeKeyFillsAnEmptyRtkAndConfigUrlsAreConfigOnly() throws Exception
	{
		GoogleSearchDriver.runtimeKey = "RK";
		try
		{
			ConnectionConfig config = open("jdbc:cdata:googlesearch:config:Timeout=7;", new Properties());
			// An empty RTK is filled from the static runtime key, and the config: segment marks
			// the connection DriverConfigOnly.
			assertEquals("RK", config.getSetting("rtk"));
			assertEquals("true", config.getSetting("DriverConfigOnly"));
			// An RTK given in the URL is kept and not overwritten by the runtime key.
			assertEquals("own", open("jdbc:googlesearch:RTK=own;Timeout=7;", new Properties()).getSetting("rtk"));
		}
		finally
		{
			GoogleSearchDriver.runtimeKey = null;
		}
	}

	@Test
	public void propertyInfoReportsUrlAndPropertiesValuesAndAliasDefinitions() throws Exception
	{
		Driver driver = new GoogleSearchDriver();
		Properties info = new Properties();
		info.setProperty("customsearchid", "cx1");
		DriverPropertyInfo[] infos = driver.getPropertyInfo("jdbc:googlesearch:apikey=k1;", info);
		// APIKey comes first and takes its value from the URL; the entry after it takes its value
		// from the Properties.
		assertEquals("APIKey", infos[0].name);
		assertEquals("k1", infos[0].value);
		assertEquals("cx1", infos[1].value);
		// The fourth entry lists four allowed choices.
		assertEquals(4, infos[3].choices.length);
		DriverPropertyInfo[] alias = driver.getPropertyInfo("odbc:jdbc:googlesearch:apikey=ignored;", info);
		assertEquals(infos.length, alias.length);
		// Through the odbc: prefix the URL's own value is not reported, yet the entry count and
		// descriptions stay the same.
		assertEquals("", alias[0].value);
		assertEquals(infos[3].description, alias[3].description);
		assertThrows(SQLFeatureNotSupportedException.class, driver::getParentLogger);
	}
}
