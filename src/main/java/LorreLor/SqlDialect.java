package LorreLor;

import java.sql.SQLException;
import java.util.List;

/**
 * How SQL is written for the database of a cache store. The base dialect quotes names in double
 * quotes, rewrites no functions and writes no DDL; a database's dialect (Db2Dialect) overrides
 * what differs.
 */
public class SqlDialect
{
	/**
	 * Static, so every dialect that keeps getHelper shares this helper and its rewrite list.
	 */
	private static final SqlHelper helper = new SqlHelper();

	/** A Db2Dialect for the driver class it names, the base dialect for any other. */
	public static SqlDialect forDriver(String driverClass)
	{
		// A Db2Dialect is built on each call only to read its driver class. Any other name gives
		// the base dialect.
		SqlDialect db2 = new Db2Dialect();
		return db2.getDriverClass().equals(driverClass) ? db2 : new SqlDialect();
	}

	public SqlHelper getHelper()
	{
		return helper;
	}

	/** The JDBC driver class of the database; none for the base dialect. */
	public String getDriverClass()
	{
		return null;
	}

	public String quoteFormat()
	{
		return "\"%s\"";
	}

	public SqlDialect copy()
	{
		// Always a base dialect, so a subclass that does not override copy loses its overrides in
		// the copy.
		return new SqlDialect();
	}

	public Object convert(Object object, int csType) throws SQLException
	{
		return object;
	}

	public boolean supportsMerge()
	{
		return false;
	}

	public boolean supportsSequences()
	{
		return true;
	}

	public boolean supportsBooleanType()
	{
		return true;
	}

	public String getVersion() throws Exception
	{
		return null;
	}

	/** The default options with this dialect's quoting. */
	public SqlOptions getRenderOptions()
	{
		// DEFAULT is shared, so it is copied first. Setting its quoting directly would change
		// every renderer.
		SqlOptions options = SqlOptions.DEFAULT.copy();
		options.quoteFormat = quoteFormat();
		return options;
	}

	public String quoteIdentifier(String name)
	{
		// Fresh options are built on each call. With the base format, "Title" becomes "\"Title\"".
		return getRenderOptions().quote(name);
	}

	public String renderQuery(SqlQuery query) throws Exception
	{
		// Rewrites come from getHelper and quoting from quoteFormat, so overriding either changes
		// the rendered SQL.
		SqlRenderer renderer = SqlRenderer.create(getHelper());
		renderer.setOptions(getRenderOptions());
		return renderer.render(query.getStatement());
	}

	public String renderExpression(Expression expression) throws Exception
	{
		ExpressionRenderer renderer = ExpressionRenderer.create(this);
		renderer.setOptions(getRenderOptions());
		return SqlUtil.renderExpression(expression, renderer);
	}

	/** Names are kept as written. */
	public String renderIdentifier(Identifier identifier) throws Exception
	{
		return identifier.text;
	}

	/** No identity clause: the empty string. */
	public String appendIdentityClause(IdentityClause identityClause) throws Exception
	{
		return "";
	}

	/** No primary key columns: no clause. */
	public String renderPrimaryKey(ExpressionList<ColumnDef> columns) throws Exception
	{
		return "";
	}

	public String buildMerge(String targetTable, String sourceTable, List<String> columns, int[] indexes) throws Exception
	{
		throw unsupported("MERGE");
	}

	public AlterAction parseAlterAction(TokenStream stream) throws Exception
	{
		// Whatever token comes next is rejected, so the base dialect parses no ALTER action.
		throw TokenStream.unexpected(stream.peek());
	}

	public String renderAlterAction(AlterAction action) throws Exception
	{
		throw unsupported("ALTER");
	}

	public ColumnDef parseColumnDefinition(TokenStream stream) throws Exception
	{
		throw unsupported("Column definition");
	}

	public String renderColumnDefinition(ColumnDef column) throws Exception
	{
		throw unsupported("Column definition");
	}

	private static ConnectorException unsupported(String what)
	{
		return ErrorFactory.unsupported("{0} is not supported by this dialect.", what);
	}
}
