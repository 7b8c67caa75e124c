package cdata.jdbc.googlesearch;

import LorreLor.ConnectionSession;
import LorreLor.QueryResult;
import LorreLor.ResultSetBase;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * The result set for SELECT statements.
 */
public class GoogleSearchResultSet extends ResultSetBase implements ResultSet {

  /**
   * Creates a new instance.
   *
   * @param queryTabularData  An internal representation of a query result in a
   *                          tabular format.
   * @param connectionSession The handle to the current connection.
   * @throws SQLException
   */
  GoogleSearchResultSet(QueryResult queryTabularData, ConnectionSession connectionSession)
          throws SQLException {
    // Package-private, so only driver code creates these result sets from a query result and
    // session.
    super(queryTabularData, connectionSession);
  }
}
