/*
 * Opens one JDBC connection to the cache database in the constructor and keeps it for every later
 * call, together with the SQL dialect chosen from the same driver class name. Table listings come
 * straight from the driver's metadata. Queries are rendered to SQL text by the dialect and
 * prepared, then run as updates with their parameters bound by position.
 */
package LorreLor;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/**
 * The cache store: the JDBC database that the CacheDriver and CacheConnection properties name.
 * Statements are rendered by the dialect that matches the cache driver.
 */
public class CacheConnection implements SqlConnection
{
	private final Connection connection;
	private final SqlDialect dialect;

	public CacheConnection(String driverClass, String url) throws Exception
	{
		// Loading the class lets older JDBC drivers register with DriverManager before the URL is
		// resolved.
		Class.forName(driverClass);
		this.connection = DriverManager.getConnection(url);
		this.dialect = SqlDialect.forDriver(driverClass);
	}

	@Override
	public TableInfo[] getTables(String catalog, String schema, String tableName, String tableType) throws Exception
	{
		DatabaseMetaData metaData = connection.getMetaData();
		List<TableInfo> tables = new ArrayList<TableInfo>();
		// A null type passes null to getTables, which asks for every table type.
		try (ResultSet rs = metaData.getTables(catalog, schema, tableName, tableType == null ? null : new String[] { tableType }))
		{
			while (rs.next())
				tables.add(new TableInfo(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4)));
		}
		return tables.toArray(new TableInfo[0]);
	}

	@Override
	public PreparedQuery prepare(SqlQuery statement) throws Exception
	{
		String text = dialect.renderQuery(statement);
		return new PreparedQuery(connection.prepareStatement(text), text);
	}

	@Override
	public QueryResult execute(PreparedQuery statement, ParameterList parameters, int timeout) throws Exception
	{
		PreparedStatement ps = statement.getStatement();
		ps.setQueryTimeout(timeout);
		for (int i = 0; i < parameters.size(); i++)
			ps.setObject(i + 1, parameters.get(i).getValue(), parameters.get(i).getSqlType());
		// The statement runs as an update, so the result returned carries an empty column list.
		ps.executeUpdate();
		return new QueryResult(new ArrayList<ColumnInfo>(), null);
	}
}
