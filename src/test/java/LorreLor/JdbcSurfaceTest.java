/*
 * Builds result sets directly from in-memory QueryResult rows on a connection with empty settings,
 * then checks conversions, closing, metadata and prepared-statement parameters over them. column
 * fixes every ColumnInfo to the WebSearch view and varies only the index, name, label and SQL
 * type; the rows-only result overload supplies a Text, Size and Flag layout. The database-metadata
 * test must init the session and set its URL before getMetaData, and the pooled test goes through
 * a data source so the handle wraps a physical connection.
 */
package LorreLor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cdata.jdbc.googlesearch.GoogleSearchConnection;
import cdata.jdbc.googlesearch.GoogleSearchConnectionPoolDataSource;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;

import org.junit.Test;

/**
 * The JDBC surface over answers built directly: cell conversions, closed results, result,
 * parameter and database metadata, and the pooled connection handle.
 */
public class JdbcSurfaceTest
{
	/**
	 * JUnit builds a new test instance for each method, so each test gets its own connection with
	 * no settings.
	 */
	private final GoogleSearchConnection conn = new GoogleSearchConnection(new ConnectionConfig("", new HashMap<String, String>()));

	private static ColumnInfo column(int index, String name, String label, int type)
	{
		return new ColumnInfo(index, "GoogleSearch", "GoogleSearch", "WebSearch", "WebSearch", name, label, type, "string",
				10, 10, 0, index > 0, false, true, false, null, null, index + 1, false, null, null);
	}

	private ResultSet result(List<ColumnInfo> columns, Object[]... rows) throws SQLException
	{
		// The rows are copied into an ArrayList because Arrays.asList gives a fixed-size list.
		return conn.createResultSet(new QueryResult(columns, new ArrayList<Object[]>(Arrays.asList(rows))), false);
	}

	private ResultSet result(Object[]... rows) throws SQLException
	{
		return result(Arrays.asList(column(0, "Text", "Text", Types.VARCHAR), column(1, "Size", "Size", Types.BIGINT),
				column(2, "Flag", "Flag", Types.BOOLEAN)), rows);
	}

	@Test
	public void gettersConvertCells() throws SQLException
	{
		// The second row has a timestamp as text, a null size and a boolean written as a string,
		// to test conversions from text and from null.
		ResultSet rs = result(new Object[] { "42", 7L, true }, new Object[] { "2024-05-01T10:00:00Z", null, "false" });
		assertTrue(rs.next());
		// The label is looked up without regard to case, and the text "42" parses as an int.
		assertEquals(42, rs.getInt("text"));
		assertEquals(42.0, rs.getDouble(1), 0);
		assertEquals("7", rs.getString(2));
		// A Boolean true is read as the int 1.
		assertEquals(1, rs.getInt(3));
		assertTrue(rs.getBoolean("Flag"));
		assertFalse(rs.wasNull());
		assertTrue(rs.next());
		assertEquals(Timestamp.from(Instant.parse("2024-05-01T10:00:00Z")), rs.getTimestamp(1));
		// A null cell reads as 0 for a primitive getter, and wasNull then reports true.
		assertEquals(0L, rs.getLong(2));
		assertTrue(rs.wasNull());
		// With a class argument, a null cell comes back as null, not as 0.
		assertNull(rs.getObject(2, Long.class));
		assertFalse(rs.getBoolean(3));
		try
		{
			// Reading the timestamp text as an int must fail with SQLException and not return 0.
			rs.getInt(1);
			fail("text that is no number");
		}
		catch (SQLException expected)
		{
		}
		assertFalse(rs.next());
	}

	@Test
	public void closedResultSetRefusesReads() throws SQLException
	{
		ResultSet rs = result(new Object[] { "a", 1L, true });
		rs.close();
		assertTrue(rs.isClosed());
		// Both a cursor move and a cell read must throw once the result set is closed.
		for (int i = 0; i < 2; i++)
			try
			{
				if (i == 0)
					rs.next();
				else
					rs.getString(1);
				fail("read from a closed result set");
			}
			catch (SQLException expected)
			{
			}
	}

	@Test
	public void metadataDescribesColumnsAndFindsThemByLabelOrName() throws SQLException
	{
		// No rows are passed, so only metadata is checked.
		ResultSet rs = result(Arrays.asList(column(0, "Title", "T", Types.VARCHAR), column(1, "Size", "Size", Types.INTEGER)));
		ResultSetMetaData md = rs.getMetaData();
		assertEquals(2, md.getColumnCount());
		assertEquals("Title", md.getColumnName(1));
		assertEquals("T", md.getColumnLabel(1));
		assertEquals(Types.INTEGER, md.getColumnType(2));
		// INTEGER is reported as java.lang.Integer.
		assertEquals("java.lang.Integer", md.getColumnClassName(2));
		assertEquals("WebSearch", md.getTableName(1));
		assertEquals(ResultSetMetaData.columnNoNulls, md.isNullable(1));
		// findColumn matches the label T or the name Title, ignoring case in both.
		assertEquals(1, rs.findColumn("t"));
		assertEquals(1, rs.findColumn("TITLE"));
		// An index past the last column and a name that is neither a label nor a name must both
		// throw.
		for (int i = 0; i < 2; i++)
			try
			{
				if (i == 0)
					md.getColumnName(3);
				else
					rs.findColumn("Link");
				fail("no such column");
			}
			catch (SQLException expected)
			{
			}
	}

	@Test
	public void preparedStatementRefusesUnboundParameterAndDescribesThem() throws SQLException
	{
		// Two positional markers plus the named @d give three parameters.
		PreparedStatement ps = conn.prepareStatement("SELECT * FROM WebSearch WHERE SearchTerms = ? AND Site = ? AND Date > @d");
		ps.setString(1, "jdbc");
		ps.setInt(2, 10);
		ParameterMetaData pm = ps.getParameterMetaData();
		assertEquals(3, pm.getParameterCount());
		assertEquals(Types.VARCHAR, pm.getParameterType(1));
		// A parameter bound with setInt is described as BIGINT, type name long.
		assertEquals(Types.BIGINT, pm.getParameterType(2));
		assertEquals("long", pm.getParameterTypeName(2));
		try
		{
			// Execution must be refused because @d was never bound, and the message names
			// parameter 3.
			ps.executeQuery();
			fail("parameter 3 is unbound");
		}
		catch (SQLException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains("3"));
		}
	}

	@Test
	public void databaseMetaDataListsViewsColumnsAndIdentity() throws SQLException
	{
		// getMetaData needs the session initialised with a driver and given its URL; getURL reads
		// it back below.
		conn.getSession().init(new GoogleSearchDriver(), new Properties());
		conn.getSession().setUrl("jdbc:googlesearch:APIKey=k");
		DatabaseMetaData md = conn.getMetaData();
		Set<String> names = new HashSet<String>();
		// The pattern %search matches names ending in search, ignoring case, and every match is a
		// VIEW.
		for (ResultSet tables = md.getTables(null, null, "%search", null); tables.next();)
		{
			assertEquals("VIEW", tables.getString("TABLE_TYPE"));
			names.add(tables.getString("TABLE_NAME"));
		}
		assertEquals(new HashSet<String>(Arrays.asList("WebSearch", "ImageSearch")), names);
		// Asking only for TABLE types finds nothing, because the schema holds only views.
		assertFalse(md.getTables(null, null, "WebSearch", new String[] { "TABLE" }).next());
		// The underscore matches exactly one character, so Siz_ finds Size and nothing else.
		ResultSet columns = md.getColumns(null, null, "ImageSearch", "Siz_");
		assertTrue(columns.next());
		assertEquals(Types.INTEGER, columns.getInt("DATA_TYPE"));
		assertEquals("The size of the image in bytes.", columns.getString("REMARKS"));
		assertFalse(columns.next());
		assertEquals("GoogleSearch", md.getDatabaseProductName());
		assertEquals("25.0", md.getDriverVersion());
		assertEquals("jdbc:googlesearch:APIKey=k", md.getURL());
	}

	@Test
	public void closingPooledHandleTellsListenersAndKeepsPhysicalConnection() throws SQLException
	{
		GoogleSearchConnectionPoolDataSource source = new GoogleSearchConnectionPoolDataSource();
		source.setURL("jdbc:googlesearch:APIKey=k;CustomSearchId=c");
		PooledConnection pooled = source.getPooledConnection();
		final List<ConnectionEvent> closed = new ArrayList<ConnectionEvent>();
		pooled.addConnectionEventListener(new ConnectionEventListener()
		{
			public void connectionClosed(ConnectionEvent event)
			{
				closed.add(event);
			}

			public void connectionErrorOccurred(ConnectionEvent event)
			{
				fail("no error expected");
			}
		});
		// Closing the logical handle must fire connectionClosed once, with the pooled connection
		// as the source, while the physical connection stays open for reuse.
		Connection handle = pooled.getConnection();
		handle.close();
		assertEquals(1, closed.size());
		assertSame(pooled, closed.get(0).getSource());
		assertFalse(handle.unwrap(GoogleSearchConnection.class).isClosed());
		// Only closing the pooled connection itself releases the physical connection.
		pooled.close();
	}
}
