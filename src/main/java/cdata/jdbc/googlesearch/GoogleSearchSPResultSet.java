package cdata.jdbc.googlesearch;

import LorreLor.ConnectionSession;
import LorreLor.QueryResult;
import LorreLor.StoredProcedureResultSetBase;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The result set for stored procedure calls.
 */
public class GoogleSearchSPResultSet extends StoredProcedureResultSetBase implements ResultSet {

  /**
   * Creates a new instance.
   *
   * @param queryTabularData  An internal representation of a query result in a
   *                          tabular format.
   * @param connectionSession The handle to the current connection.
   * @throws java.sql.SQLException
   */
  GoogleSearchSPResultSet(QueryResult queryTabularData, ConnectionSession connectionSession)
          throws SQLException {
    // Uses the stored procedure base class rather than the plain result set base used for SELECT
    // results.
    super(queryTabularData, connectionSession);
  }
}
