package LorreLor;

import java.sql.SQLException;

/**
 * The result of an EXEC: the output rows of a stored procedure, read like any other result.
 */
public class StoredProcedureResultSetBase extends ResultSetBase
{
	public StoredProcedureResultSetBase(QueryResult queryTabularData, ConnectionSession connectionSession) throws SQLException
	{
		// Adds nothing to ResultSetBase; rows are read exactly as for any other query result.
		super(queryTabularData, connectionSession);
	}
}
