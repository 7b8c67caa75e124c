/*
 * Runs EXEC SYS_CLEARMETADATACACHE through the driver against a named in-memory H2 database that
 * also serves as its cache store, then counts what is left in the four metadata tables. It also
 * checks the errors for a missing store and for the licence procedures, and which dialect a cache
 * driver class picks. Each test starts from the same four tables with two rows apiece, and the
 * test keeps its own H2 connection open alongside the driver's.
 */
package LorreLor;

import static org.junit.Assert.*;

import cdata.jdbc.googlesearch.GoogleSearchSPResultSet;
import cdata.jdbc.googlesearch.IDriverSQLException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

/**
 * EXEC of the hidden procedures: SYS_CLEARMETADATACACHE on an H2 cache store, and the licence
 * procedures.
 */
public class StoredProcedureTest
{
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database alive when connections close, so the driver's
	 * connections and the test's see the same tables.
	 */
	private static final String CACHE = "jdbc:h2:mem:cache;DB_CLOSE_DELAY=-1";
	private static final String URL = "jdbc:googlesearch:CacheDriver=org.h2.Driver;CacheConnection='" + CACHE + "';";
	private Connection cache;

	@Before
	public void fillCache() throws Exception
	{
		// The null check lets a test call fillCache again without opening another connection.
		if (cache == null)
			cache = DriverManager.getConnection(CACHE);
		try (Statement stmt = cache.createStatement())
		{
			for (String table : new String[] { "sys_tables", "sys_sps", "sys_tablecolumns", "sys_spparams" })
			{
				stmt.execute("DROP TABLE IF EXISTS \"" + table + "\"");
				stmt.execute("CREATE TABLE \"" + table + "\" (\"TableName\" VARCHAR(50), \"ProcedureName\" VARCHAR(50))");
				stmt.execute("INSERT INTO \"" + table + "\" VALUES ('WebSearch', 'P1'), ('ImageSearch', 'P2')");
			}
		}
	}

	/** The cache tables left, each with its row count. */
	private List<String> clear(String arguments) throws Exception
	{
		try (Connection conn = DriverManager.getConnection(URL))
		{
			ResultSet rs = conn.createStatement().executeQuery("EXEC SYS_CLEARMETADATACACHE " + arguments);
			assertTrue(rs instanceof GoogleSearchSPResultSet);
		}
		List<String> left = new ArrayList<String>();
		for (String table : new String[] { "sys_tables", "sys_sps", "sys_tablecolumns", "sys_spparams" })
		{
			// A table the procedure dropped makes this query throw and is left out, so a missing
			// name means dropped and [] means all four are gone.
			try (ResultSet rs = cache.createStatement().executeQuery("SELECT COUNT(*) FROM \"" + table + "\""))
			{
				rs.next();
				left.add(table + "=" + rs.getInt(1));
			}
			catch (SQLException dropped)
			{
			}
		}
		return left;
	}

	private int sessions() throws Exception
	{
		try (ResultSet rs = cache.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS"))
		{
			rs.next();
			return rs.getInt(1);
		}
	}

	@Test
	public void eachCacheTypeClearsOnlyItsTables() throws Exception
	{
		int before = sessions();
		// Without a Name each cache type removes only its own table: sys_tables vanishes here
		// rather than showing a count of 0, and Views touches none.
		assertEquals("[sys_sps=2, sys_tablecolumns=2, sys_spparams=2]", clear("CacheType = 'Tables'").toString());
		fillCache();
		assertEquals("[sys_tables=2, sys_tablecolumns=2, sys_spparams=2]", clear("CacheType = 'Procedures'").toString());
		fillCache();
		assertEquals("[sys_tables=2, sys_sps=2, sys_spparams=2]", clear("CacheType = 'TableColumns'").toString());
		fillCache();
		assertEquals("[sys_tables=2, sys_sps=2, sys_tablecolumns=2]", clear("CacheType = 'ProcedureParameters'").toString());
		fillCache();
		assertEquals("[sys_tables=2, sys_sps=2, sys_tablecolumns=2, sys_spparams=2]", clear("CacheType = 'Views'").toString());
		assertEquals("[]", clear("CacheType = 'All'").toString());
		// H2 sessions are counted before and after, with at most one more allowed, so the driver
		// must close its store connections.
		assertTrue("store connections left open", sessions() <= before + 1);
	}

	@Test
	public void aNameLimitsTheDelete() throws Exception
	{
		// With a Name only matching rows go: TableColumns matches TableName WebSearch,
		// ProcedureParameters matches ProcedureName P2, and the second list still shows the first
		// deletion.
		assertEquals("[sys_tables=2, sys_sps=2, sys_tablecolumns=1, sys_spparams=2]", clear("CacheType = 'TableColumns', Name = 'WebSearch'").toString());
		assertEquals("[sys_tables=2, sys_sps=2, sys_tablecolumns=1, sys_spparams=1]", clear("CacheType = 'ProcedureParameters', Name = 'P2'").toString());
		try (ResultSet rs = cache.createStatement().executeQuery("SELECT \"TableName\" FROM \"sys_tablecolumns\""))
		{
			assertTrue(rs.next());
			assertEquals("ImageSearch", rs.getString(1));
		}
	}

	@Test
	public void noCacheStoreGivesTheMetadataError() throws Exception
	{
		// This URL has no CacheConnection, so there is no store to clear.
		try (Connection conn = DriverManager.getConnection("jdbc:googlesearch:Timeout=9;"))
		{
			conn.createStatement().executeQuery("EXEC SYS_CLEARMETADATACACHE CacheType = 'All'");
			fail();
		}
		catch (SQLException e)
		{
			assertTrue(((IDriverSQLException) e).containsErrorSource("METADATA"));
			assertTrue(e.getMessage().contains("No cache store is configured"));
		}
	}

	@Test
	public void licenceProceduresAreRefused() throws Exception
	{
		try (Connection conn = DriverManager.getConnection(URL))
		{
			conn.createStatement().executeQuery("EXEC SYS_ACTIVATELICENSE ProductKey = 'k', FileLocation = 'f'");
			fail();
		}
		catch (SQLException e)
		{
			assertTrue(e.getMessage().contains("licence service refused"));
		}
	}

	@Test
	public void theCacheDriverPicksTheDialect()
	{
		assertTrue(SqlDialect.forDriver("com.ibm.db2.jcc.DB2Driver") instanceof Db2Dialect);
		assertFalse(SqlDialect.forDriver("org.h2.Driver") instanceof Db2Dialect);
	}
}
