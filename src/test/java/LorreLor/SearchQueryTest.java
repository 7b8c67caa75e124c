/*
 * Runs web and image queries end to end through DriverManager against a local Custom Search
 * server, started once per class on a free port with key k, search id c and a JSON data file. The
 * driver finds that server through the googlesearch.baseurl system property, which the error test
 * briefly points at a small HTML server and then restores. The column, titles and assertError
 * helpers open a fresh connection for each query. The builder test parses SQL and checks the
 * request URL the query builder makes, without sending it.
 */
package LorreLor;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;
import customsearch.CustomSearchServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.*;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Web and image search end to end through DriverManager, against the Custom Search stand-in.
 */
public class SearchQueryTest
{
	/**
	 * The key and id match what the server is started with, so this URL succeeds while other keys
	 * are rejected.
	 */
	private static final String URL = "jdbc:googlesearch:APIKey=k;CustomSearchId=c;";
	private static CustomSearchServer server;

	@BeforeClass
	public static void startStandIn() throws Exception
	{
		// Port 0 lets the system pick a free port; getBaseUrl reports the one chosen.
		server = CustomSearchServer.start(0, "k", "c", Paths.get("stubs/customsearch/data.json"));
		System.setProperty("googlesearch.baseurl", server.getBaseUrl());
	}

	@AfterClass
	public static void stopStandIn()
	{
		server.stop();
		// Clearing the property keeps the local address from leaking into other test classes.
		System.clearProperty("googlesearch.baseurl");
	}

	private static List<String> column(String url, String sql, String column) throws SQLException
	{
		List<String> values = new ArrayList<String>();
		// Try-with-resources closes the result set before the connection, even when a getter
		// throws.
		try (Connection conn = DriverManager.getConnection(url); ResultSet rs = conn.createStatement().executeQuery(sql))
		{
			while (rs.next())
				values.add(rs.getString(column));
		}
		return values;
	}

	private static List<String> titles(String where) throws SQLException
	{
		// The text given is appended after the SearchTerms clause, so it has to start with AND, OR
		// or ORDER BY.
		return column(URL, "SELECT Title FROM WebSearch WHERE SearchTerms = 'java'" + where, "Title");
	}

	private static void assertError(String url, String sql, String message)
	{
		try
		{
			column(url, sql, "Title");
			// fail throws AssertionError, which the SQLException catch does not swallow, so a
			// query that succeeds still fails the test.
			fail("no error for " + sql);
		}
		catch (SQLException e)
		{
			assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

	@Test
	public void webSearchPagesThroughAllResultsAndEchoesInputs() throws Exception
	{
		List<String> links = column(URL, "SELECT Link, SearchTerms FROM WebSearch WHERE SearchTerms = 'java'", "Link");
		assertEquals(14, links.size());
		// Fourteen links with no duplicates means paging fetched every page once, without
		// repeating or skipping any.
		assertEquals(14, links.stream().distinct().count());
		// SearchTerms is echoed back from the query's own input, and LIMIT 1 leaves one row.
		assertEquals("[java]", column(URL, "SELECT SearchTerms FROM WebSearch WHERE SearchTerms = 'java' LIMIT 1", "SearchTerms").toString());
	}

	@Test
	public void imageSearchReadsNestedColumns() throws Exception
	{
		try (Connection conn = DriverManager.getConnection(URL);
				ResultSet rs = conn.createStatement().executeQuery("SELECT Title, Size, Mime FROM ImageSearch WHERE SearchTerms = 'logo'"))
		{
			// The nested size is typed INTEGER and reads as an int through the label.
			assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(2));
			assertTrue(rs.next());
			assertEquals("Java logo", rs.getString(1));
			assertEquals(24100, rs.getInt("Size"));
			assertEquals("image/png", rs.getString("Mime"));
			assertTrue(rs.next());
			assertFalse(rs.next());
		}
	}

	@Test
	public void filtersOrderAndUnsupportedTermsShapeTheRows() throws Exception
	{
		assertEquals(5, titles(" AND Site = 'example.org'").size());
		// The five included and nine excluded rows add up to all 14, so = and != on Site split the
		// results cleanly.
		assertEquals(9, titles(" AND Site != 'example.org'").size());
		// The cutoff is computed from today, so the rows counted depend on how the dates in the
		// data file compare with the current date.
		assertEquals(4, titles(" AND Date >= '" + LocalDate.now().minusDays(10) + "'").size());
		// LIKE ignores case, so %threads% matches the capitalised title.
		assertEquals("[Virtual Threads in Java 21]", titles(" AND Title LIKE '%threads%'").toString());
		List<String> newest = titles(" ORDER BY Date DESC");
		List<String> oldest = titles(" ORDER BY Date ASC");
		assertEquals("Virtual Threads in Java 21", newest.get(0));
		java.util.Collections.reverse(oldest);
		// Ascending order reversed must equal descending order, row for row.
		assertEquals(newest, oldest);
	}

	@Test
	public void limitsStopPagingEarly() throws Exception
	{
		Path log = Files.createTempFile("gs", ".log");
		String url = URL + "Logfile=" + log + ";Verbosity=2;";
		assertEquals(3, column(url, "SELECT Title FROM WebSearch WHERE SearchTerms = 'java' LIMIT 3", "Title").size());
		String text = new String(Files.readAllBytes(log), StandardCharsets.UTF_8);
		// LIMIT 3 must be met by the first page, so exactly one Sending request line is logged.
		assertEquals(1, text.split("Sending request").length - 1);
		// The key is masked in the logged URL.
		assertTrue(text.contains("key=******") && !text.contains("key=k"));
		// Only the parameter named exactly start is replaced; xstart, which ends with the same
		// letters, is left alone.
		assertEquals("u?xstart=5&start=11", SearchConnector.setUrlParam("u?xstart=5&start=1", "start", "11"));
		// The MaxRows connection setting caps the result at 5 of the 14 rows.
		assertEquals(5, column(URL + "MaxRows=5;", "SELECT Title FROM WebSearch WHERE SearchTerms = 'java'", "Title").size());
		try (Connection conn = DriverManager.getConnection(URL); Statement stmt = conn.createStatement())
		{
			// The statement's own cap stops reading at 12 of the 14 rows.
			stmt.setMaxRows(12);
			ResultSet rs = stmt.executeQuery("SELECT Title FROM WebSearch WHERE SearchTerms = 'java'");
			int rows = 0;
			while (rs.next())
				rows++;
			assertEquals(12, rows);
		}
	}

	@Test
	public void countAnswersTheServiceTotal() throws Exception
	{
		try (Connection conn = DriverManager.getConnection(URL);
				ResultSet rs = conn.createStatement().executeQuery("SELECT COUNT(*) FROM WebSearch WHERE SearchTerms = 'java'"))
		{
			assertTrue(rs.next());
			// COUNT(*) reports the service's total of 14.
			assertEquals(14, rs.getInt(1));
		}
	}

	@Test
	public void preparedParametersAreBound() throws Exception
	{
		try (Connection conn = DriverManager.getConnection(URL);
				PreparedStatement ps = conn.prepareStatement("SELECT Link FROM WebSearch WHERE SearchTerms = ? AND Site = ?"))
		{
			assertEquals(2, ps.getParameterMetaData().getParameterCount());
			ps.setString(1, "java");
			ps.setString(2, "docs.example.com");
			ResultSet rs = ps.executeQuery();
			int rows = 0;
			while (rs.next())
				assertTrue(rs.getString(1).startsWith("https://docs.example.com/") && ++rows > 0);
			assertEquals(5, rows);
		}
	}

	@Test
	public void systemTablesTestTheConnectionAndListIndexes() throws Exception
	{
		try (Connection conn = DriverManager.getConnection(URL))
		{
			// A working connection makes Sys_Connect return no rows, and Sys_Indexes has nine
			// columns, the first labelled IndexName.
			assertFalse(conn.createStatement().executeQuery("SELECT * FROM Sys_Connect").next());
			ResultSet rs = conn.createStatement().executeQuery("SELECT * FROM Sys_Indexes");
			assertEquals(9, rs.getMetaData().getColumnCount());
			assertEquals("IndexName", rs.getMetaData().getColumnLabel(1));
		}
		// A wrong key makes the connection test fail with the service's message.
		assertError("jdbc:googlesearch:APIKey=wrong;CustomSearchId=c;", "SELECT * FROM Sys_Connect", "API key not valid");
	}

	@Test
	public void serviceAndQueryErrorsReachTheCaller() throws Exception
	{
		String select = "SELECT Title FROM WebSearch WHERE SearchTerms = 'java'";
		// Without an APIKey the required-fields message is returned.
		assertError("jdbc:googlesearch:CustomSearchId=c;", select, "You have not entered all the required fields");
		assertError("jdbc:googlesearch:APIKey=bad;CustomSearchId=c;", select, "API key not valid");
		assertError(URL, "SELECT Title FROM WebSearch WHERE Title = 'x'", "include a '=' operator for the 'SearchTerms'");
		assertError(URL, "SELECT Title FROM WebSearch", "'SearchTerms' criterion is required");
		assertError(URL, "SELECT Title FROM WebSearch WHERE SearchTerms LIKE 'j%'", "Does not support the LIKE operator");
		assertError(URL, select + " ORDER BY SearchTerms", "does not support ordering");
		// This server answers every path with two bytes of HTML, to test the check on the content
		// type.
		HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		html.createContext("/", ex -> {
			ex.getResponseHeaders().set("Content-Type", "text/html");
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("<p".getBytes(StandardCharsets.UTF_8));
			ex.close();
		});
		html.start();
		try
		{
			System.setProperty("googlesearch.baseurl", "http://127.0.0.1:" + html.getAddress().getPort() + "/");
			assertError(URL, select, "Expected json, but instead found [text/html]");
			html.stop(0);
			// Once the HTML server is stopped, the same port refuses connections, and that error
			// must reach the caller.
			assertError(URL, select, "Connection refused");
		}
		finally
		{
			html.stop(0);
			// The finally block points the driver back at the local search server so tests that
			// run later are not affected.
			System.setProperty("googlesearch.baseurl", server.getBaseUrl());
		}
	}

	private static String url(String sql) throws Exception
	{
		Query query = SqlParser.parse(sql);
		// The query's engine name picks the table definition the builder uses to map criteria to
		// URL parameters.
		return new GoogleSearchQueryBuilder(query, ConfigParser.loadTable(query.getEngineName())).build();
	}

	@Test
	public void builderMapsEachRuleIntoTheUrl() throws Exception
	{
		String base = "SELECT * FROM WebSearch WHERE SearchTerms = 'a'";
		// A != on SearchTerms becomes excludeTerms.
		assertTrue(url(base + " AND SearchTerms != 'b'").contains("excludeTerms=b"));
		assertTrue(url("SELECT * FROM WebSearch WHERE SearchTerms = 'a' AND SearchTerms > 'm'").contains("lowRange=m"));
		// Site != and Site = differ only in siteSearchFilter, e versus i.
		assertTrue(url(base + " AND Site != 's.org'").contains("siteSearch=s.org&siteSearchFilter=e"));
		assertTrue(url(base + " AND Site = 's.org'").contains("siteSearch=s.org&siteSearchFilter=i"));
		String chinese = url(base + " AND TraditionalChineseSearch = 'true'");
		// TraditionalChineseSearch true sets both c2coff=1 and hl=zh-CN.
		assertTrue(chinese, chinese.contains("c2coff=1") && chinese.contains("hl=zh-CN"));
		assertTrue(url(base + " AND DuplicateFilter = 'false'").contains("filter=0"));
		assertTrue(url(base + " OR SearchTerms = 'b'").contains("orTerms=b"));
		// When Site comes before the OR, orTerms is still appended last.
		assertTrue(url(base + " AND Site = 's.org' OR SearchTerms = 'b'").endsWith("orTerms=b"));
		// With two ORs the last term is not sent as the main q.
		assertFalse(url(base + " OR SearchTerms = 'b' OR SearchTerms = 'c'").contains("q=c"));
		// A second SearchTerms joined by AND becomes hq.
		assertTrue(url(base + " AND SearchTerms = 'b'").contains("hq=b"));
		// A date 3 days back becomes dateRestrict=d3.
		assertTrue(url(base + " AND Date >= '" + LocalDate.now().minusDays(3) + "'").contains("dateRestrict=d3"));
		assertTrue(url(base + " ORDER BY Date DESC").endsWith("sort=date-sdate"));
		// The colon in the ascending sort is percent-encoded as %3A.
		assertTrue(url(base + " ORDER BY Date ASC").endsWith("sort=date-sdate%3Aa"));
		assertTrue(url("SELECT * FROM ImageSearch WHERE SearchTerms = 'a'").contains("searchType=image"));
	}
}
