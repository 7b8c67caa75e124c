/*
 * Checks SqlParser on SELECT, EXECUTE, DELETE and DROP text, SqlRenderer with the base SqlDialect
 * helper, and Db2Dialect's rendering of queries, MERGE statements, ALTER actions, column
 * definitions, primary keys and identifiers. Most tests parse a statement, then walk the resulting
 * Query tree by casting outputs and search terms to their expression classes, so a change in tree
 * shape fails as a ClassCastException rather than as an assertion. Parse failures are expected as
 * ConnectorException, with a message naming the offending token.
 */
package LorreLor;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

/**
 * The SQL parser and renderer, and the DB2 dialect's text.
 */
public class SqlModelTest
{
	private final Db2Dialect db2 = new Db2Dialect();

	@Test
	public void parsesSelect() throws Exception
	{
		// The statement packs in every case checked below: a bracketed engine name, a doubled
		// quote inside a string, <> for not-equal, a qualified column w.Date, one positional and
		// one named parameter, and ORDER BY with and without a direction.
		Query query = SqlParser.parse("SELECT Title, COUNT(*) FROM [WebSearch] WHERE SearchTerms = 'it''s' AND (Link <> ? OR w.Date >= @d) ORDER BY Date DESC, Title LIMIT 5");
		assertEquals(StatementType.SELECT, query.getType());
		assertEquals("WebSearch", query.getEngineName());
		assertEquals("Title", query.getOutputs().get(0).getName());
		VarianceExpression count = (VarianceExpression) query.getOutputs().get(1);
		assertEquals("COUNT", count.getName());
		assertEquals("*", count.getFirstArg());
		LogicalExpression and = (LogicalExpression) query.getSearchTerms();
		assertEquals(LogicalOperator.And, and.getOperator());
		assertEquals("it's", ((LiteralExpression) ((Comparison) and.getLeft()).getRight()).getValue());
		LogicalExpression or = (LogicalExpression) and.getRight();
		assertEquals(LogicalOperator.Or, or.getOperator());
		assertEquals("!=", ((Comparison) or.getLeft()).getOperatorText());
		Comparison date = (Comparison) or.getRight();
		assertEquals("w", ((ColumnExpression) date.getLeft()).getTable());
		assertEquals(ComparisonOperator.GreaterOrEqual, date.getOperator());
		// Parameters are listed in statement order: ? has no name, and @d gives the name d without
		// its @.
		assertEquals(2, query.getParameters().size());
		assertNull(query.getParameters().get(0).getParameterName());
		assertEquals("d", query.getParameters().get(1).getParameterName());
		// Order-by keys keep their statement order, and Title, written without a direction,
		// defaults to Asc.
		assertEquals(Arrays.asList("Date", "Title"), Arrays.asList(query.getOrderBy().keySet().toArray()));
		assertEquals(Arrays.asList(SortOrder.Desc, SortOrder.Asc), Arrays.asList(query.getOrderBy().values().toArray()));
		assertEquals(5, query.getLimit());

		Query all = SqlParser.parse("select * from ImageSearch where Size > 10.5 or Mime like 'image%'");
		assertTrue(all.getOutputs().get(0) instanceof TableNode);
		assertNull(all.getOutputs().get(0).getRows());
		// A * output is a TableNode whose getRows is null; 10.5 must come back as a Double, since
		// assertEquals compares it with a boxed 10.5; a missing LIMIT gives -1.
		assertEquals(10.5, ((LiteralExpression) ((Comparison) ((LogicalExpression) all.getSearchTerms()).getLeft()).getRight()).getValue());
		assertEquals(-1, all.getLimit());
	}

	@Test
	public void parsesExec() throws Exception
	{
		// Arguments become named inputs keyed by CacheType and Name, and a ? value is a
		// LiteralExpression marked as a parameter.
		Query query = SqlParser.parse("EXECUTE SYS_CLEARMETADATACACHE CacheType = 'TABLECOLUMNS', Name = ?");
		assertEquals(StatementType.EXEC, query.getType());
		assertEquals("SYS_CLEARMETADATACACHE", query.getOutputs().get(0).getName());
		assertTrue(query.getOutputs().get(0) instanceof CallNode);
		assertEquals("TABLECOLUMNS", ((LiteralExpression) query.getInputs().get("CacheType")).getValue());
		assertTrue(((LiteralExpression) query.getInputs().get("Name")).isParameter());
		assertEquals(0, SqlParser.parse("EXEC p").getInputs().size());
	}

	@Test
	public void rendersDeleteAndDrop() throws Exception
	{
		// The base dialect's helper renders bracketed names as double-quoted ones and the named
		// parameter @p1 as a plain ?.
		SqlRenderer renderer = SqlRenderer.create(new SqlDialect().getHelper());
		Query delete = SqlParser.parse("DELETE FROM [sys_spparams] WHERE [ProcedureName] = @p1");
		assertEquals(StatementType.DELETE, delete.getType());
		assertEquals("DELETE FROM \"sys_spparams\" WHERE \"ProcedureName\" = ?", renderer.render(delete));
		Query drop = SqlParser.parse("DROP TABLE IF EXISTS [sys_tables]");
		assertTrue(drop.isIfExists());
		assertEquals("DROP TABLE IF EXISTS \"sys_tables\"", renderer.render(drop));
		assertEquals("DROP TABLE \"t\"", renderer.render(SqlParser.parse("DROP TABLE t")));
	}

	@Test
	public void syntaxErrorsNameTheToken() throws Exception
	{
		// Each case pairs a statement with its expected message: a stray token is named in quotes,
		// while input that runs out, including an unclosed string, gives the end-of-statement
		// message.
		String[][] cases = {
			{ "SELECT a FROM t WHERE a = 1 b", "Unexpected token 'b'." },
			{ "SELECT a FROM t WHERE a + 1", "Unexpected token '+'." },
			{ "UPDATE t", "Unexpected token 'UPDATE'." },
			{ "SELECT a FROM t LIMIT x", "Unexpected token 'x'." },
			{ "SELECT a FROM", "Unexpected end of statement." },
			{ "SELECT a FROM t WHERE a = 'x", "Unexpected end of statement." },
		};
		for (String[] c : cases)
		{
			try
			{
				SqlParser.parse(c[0]);
				fail(c[0]);
			}
			catch (ConnectorException e)
			{
				assertEquals(c[0], c[1], e.getMessage());
			}
		}
	}

	@Test
	public void buildsMerge() throws Exception
	{
		// With columns id, name and key index 0, id joins the tables in ON, name, the only non-key
		// column, goes into UPDATE SET, and every column goes into the INSERT.
		assertEquals("MERGE INTO T AS A USING S AS B ON (A.\"id\"=B.\"id\") WHEN MATCHED THEN UPDATE SET A.\"name\"=B.\"name\""
			+ " WHEN NOT MATCHED THEN INSERT (\"id\",\"name\") VALUES (B.\"id\",B.\"name\");",
			db2.buildMerge("T", "S", Arrays.asList("id", "name"), new int[] { 0 }));
		// With every column a key there is nothing to update, so the WHEN MATCHED clause is left
		// out.
		assertEquals("MERGE INTO T AS A USING S AS B ON (A.\"id\"=B.\"id\") WHEN NOT MATCHED THEN INSERT (\"id\") VALUES (B.\"id\");",
			db2.buildMerge("T", "S", Arrays.asList("id"), new int[] { 0 }));
	}

	@Test
	public void parsesAndRendersAlterActions() throws Exception
	{
		// Unquoted names are upper-cased (Price to PRICE), quoted and bracketed ones keep their
		// case, the space in DECIMAL(10, 2) is dropped, and RENAME a TO b gains the COLUMN
		// keyword.
		String[][] cases = {
			{ "ADD Price DECIMAL(10, 2) NOT NULL", " ADD \"PRICE\" DECIMAL(10,2) NOT NULL" },
			{ "ALTER \"Name\" SET DATA TYPE CHARACTER VARYING(40)", " ALTER \"Name\" SET DATA TYPE CHARACTER VARYING(40)" },
			{ "DROP name", " DROP \"NAME\"" },
			{ "RENAME COLUMN a TO [b]", " RENAME COLUMN \"A\" TO \"b\"" },
			{ "RENAME a TO b", " RENAME COLUMN \"A\" TO \"B\"" },
		};
		for (String[] c : cases)
			assertEquals(c[1], db2.renderAlterAction(db2.parseAlterAction(new TokenStream(c[0]))));
		try
		{
			db2.parseAlterAction(new TokenStream("ALTER c DROP DEFAULT"));
			fail();
		}
		catch (ConnectorException e)
		{
			assertEquals("Unexpected token 'DROP'.", e.getMessage());
		}
	}

	@Test
	public void rendersColumnsAndKeys() throws Exception
	{
		ColumnDef id = db2.parseColumnDefinition(new TokenStream("\"Id\" BIGINT PRIMARY KEY"));
		// The inline PRIMARY KEY renders only as NOT NULL here; the key itself comes from
		// renderPrimaryKey.
		assertEquals(" \"Id\" BIGINT NOT NULL", db2.renderColumnDefinition(id));
		ColumnDef name = db2.parseColumnDefinition(new TokenStream("name NATIONAL CHARACTER(20) NOT NULL"));
		assertEquals(" \"NAME\" NATIONAL CHARACTER(20) NOT NULL", db2.renderColumnDefinition(name));
		ColumnDef note = new ColumnDef("\"Note\"", "CLOB");
		note.defaultValue = "''";
		assertEquals(" \"Note\" CLOB DEFAULT ''", db2.renderColumnDefinition(note));
		ColumnDef code = new ColumnDef("Code", "INT");
		code.primaryKey = true;
		ExpressionList<ColumnDef> columns = new ExpressionList<ColumnDef>();
		columns.addAll(Arrays.asList(id, name, code));
		// Keys are listed in column order, Id before Code, and Code, built directly rather than
		// parsed, is quoted without being upper-cased; with no key column left the result is
		// empty.
		assertEquals("PRIMARY KEY(\"Id\", \"Code\")", db2.renderPrimaryKey(columns));
		columns.removeAll(Arrays.asList(id, code));
		assertEquals("", db2.renderPrimaryKey(columns));
	}

	@Test
	public void rendersIdentityIdentifiersAndNegate() throws Exception
	{
		assertEquals(" \"ID\"", db2.appendIdentityClause(new IdentityClause("ID", true)));
		assertEquals("", db2.appendIdentityClause(new IdentityClause("ID", false)));
		// An unquoted identifier token is upper-cased, while a quoted one keeps its case and loses
		// its quotes.
		assertEquals("MYCOL", db2.renderIdentifier(new TokenStream("MyCol").next()));
		assertEquals("MyCol", db2.renderIdentifier(new TokenStream("\"MyCol\"").next()));
		assertEquals("-\"x\"", db2.renderExpression(new VarianceExpression("NEGATE", new ColumnExpression("x"))));
	}

	@Test
	public void rendersQueryWithFunctionRewrites() throws Exception
	{
		// TRUNCATE in either case becomes TRUNC, s.Varience becomes VAR keeping the s qualifier,
		// and ORDER BY Price gains an explicit ASC.
		Query query = SqlParser.parse("SELECT TRUNCATE(Price, 2), s.Varience(Price), COUNT(*) FROM t WHERE truncate(Price) > 1 AND (a = TRUE OR b = NULL) ORDER BY Price LIMIT 3");
		assertEquals("SELECT TRUNC(\"Price\", 2), \"s\".VAR(\"Price\"), COUNT(*) FROM \"t\" WHERE TRUNC(\"Price\") > 1 AND (\"a\" = TRUE OR \"b\" = NULL) ORDER BY \"Price\" ASC LIMIT 3",
			db2.renderQuery(new SqlQuery(query, 1)));
		assertEquals("truncate(\"Price\")", new SqlDialect().renderExpression(((Comparison) ((LogicalExpression) query.getSearchTerms()).getLeft()).getLeft()));
	}
}
