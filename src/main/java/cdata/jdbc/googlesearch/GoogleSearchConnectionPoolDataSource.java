/*
 * Hands out pooled connections. Each getPooledConnection call opens a new physical connection
 * through DriverManager with the URL set by setURL, with or without user and password, and wraps
 * it. The login timeout and log writer are kept in fields for their getters.
 */
package cdata.jdbc.googlesearch;

import java.io.PrintWriter;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.logging.Logger;

import javax.sql.ConnectionPoolDataSource;
import javax.sql.PooledConnection;

/**
 * A source of pooled connections: each opens a physical connection to its URL through
 * DriverManager and wraps it in a GoogleSearchPooledConnection.
 */
public class GoogleSearchConnectionPoolDataSource implements ConnectionPoolDataSource {

  private String url;
  private int loginTimeout;
  private PrintWriter logWriter;

  public void setURL(String url) {
    this.url = url;
  }

  public String getURL() {
    return url;
  }

  @Override
  public PooledConnection getPooledConnection() throws SQLException {
    // setURL has to come first, because the url field starts as null and DriverManager rejects a
    // null URL with an SQLException.
    return new GoogleSearchPooledConnection(DriverManager.getConnection(url));
  }

  @Override
  public PooledConnection getPooledConnection(String user, String password) throws SQLException {
    return new GoogleSearchPooledConnection(DriverManager.getConnection(url, user, password));
  }

  @Override public PrintWriter getLogWriter() throws SQLException { return logWriter; }
  @Override public void setLogWriter(PrintWriter out) throws SQLException { logWriter = out; }
  @Override public void setLoginTimeout(int seconds) throws SQLException { loginTimeout = seconds; }
  @Override public int getLoginTimeout() throws SQLException { return loginTimeout; }
  /**
   * This always throws, which JDBC allows for a source that has no parent logger to offer.
   */
  @Override public Logger getParentLogger() throws SQLFeatureNotSupportedException { throw new SQLFeatureNotSupportedException(); }
}
