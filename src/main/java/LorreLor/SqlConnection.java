package LorreLor;

/**
 * A SQL database the driver keeps its own tables in.
 */
public interface SqlConnection
{
	/**
	 * The tables matching the patterns, as DatabaseMetaData.getTables reads them.
	 */
	TableInfo[] getTables(String catalog, String schema, String tableName, String tableType) throws Exception;

	/**
	 * What this returns is what execute takes.
	 */
	PreparedQuery prepare(SqlQuery statement) throws Exception;

	/**
	 * Runs a prepared statement with its parameters bound in order; the result holds no rows.
	 */
	QueryResult execute(PreparedQuery statement, ParameterList parameters, int timeout) throws Exception;
}
