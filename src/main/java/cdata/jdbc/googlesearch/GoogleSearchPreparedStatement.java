package cdata.jdbc.googlesearch;

import LorreLor.ConnectionSession;
import LorreLor.PreparedStatementBase;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * This class implements the PreparedStatement class with methods for
 * executing SQL commands with SQL parameters defined by "?".
 */
public class GoogleSearchPreparedStatement extends PreparedStatementBase implements PreparedStatement {

  /**
   * Creates a PreparedStatement instance.
   *
   * @param sql                The sql command to be executed.
   * @param connectionSession  The handle to the current connection.
   * @param resultSetType      A result set type
   * @param resultSetConcur    A result set concurrency.
   * @param resultSetHold      A result set holdability.
   * @param fetchSize          The fetch size of the statement.
   */
  public GoogleSearchPreparedStatement(String sql, ConnectionSession connectionSession, int resultSetType, int resultSetConcur, int resultSetHold, int fetchSize) 
          throws SQLException {
    // Passes the SQL text, session and result set options unchanged to the base class, which
    // handles parameter binding and execution.
    super(sql, connectionSession, resultSetType, resultSetConcur, resultSetHold, fetchSize);
  }
}
