package cdata.jdbc.googlesearch;

import LorreLor.ConnectionSession;
import LorreLor.StatementBase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Implementation of the statement for executing SQL commands.
 */
public class GoogleSearchStatement extends StatementBase implements Statement {

  /**
   * Creates a GoogleSearchStatement instance without generated keys.
   *
   * @param connectionSession The handle to the current connection.
   * @param resultSetType     A result set type.
   * @param resultSetConcur   A result set concurrency.
   * @param resultSetHold     A result set holdability.
   * @throws java.sql.SQLException
   */
  public GoogleSearchStatement(ConnectionSession connectionSession, int resultSetType, int resultSetConcur, int resultSetHold)
          throws SQLException {
    // Generated keys are never requested for statements created through this constructor.
    super(connectionSession, Statement.NO_GENERATED_KEYS, resultSetType, resultSetConcur, resultSetHold);
  }
  
  /**
   * Always reports forward-only, whatever type was passed to the constructor.
   */
  @Override
  public int getResultSetType() throws SQLException {
    return ResultSet.TYPE_FORWARD_ONLY;
  }

}
