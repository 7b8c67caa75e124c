package cdata.jdbc.googlesearch;

import LorreLor.ConnectionUtil;
import LorreLor.PooledConnectionHandle;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import javax.sql.ConnectionEvent;
import javax.sql.ConnectionEventListener;
import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

/**
 * Wraps one physical connection and hands out a single logical handle, notifying registered
 * listeners of close and error events.
 */
public class GoogleSearchPooledConnection implements PooledConnection {

  private final Vector<ConnectionEventListener> listeners = new Vector<ConnectionEventListener>();
  private Connection physicalConnection;
  private Connection wrappedConnection;

  /**
   * Constructs a new GoogleSearchPooledConnection around an already-created
   * connection; that connection will be used as the "physical" connection
   * that is enclosed.
   *
   * @param physicalConnection A Connection that will be used as the physical
   * connection.
   */
  GoogleSearchPooledConnection(Connection physicalConnection) throws SQLException {
    this.physicalConnection = physicalConnection;
    this.wrappedConnection = null;
  }

  @Override
  public Connection getConnection() throws SQLException {
    // A null physical connection only notifies listeners; execution continues and a handle is
    // still built around the null connection.
    if (physicalConnection == null) {
      // 2: connection error occurred
      fireConnectionEvent(2, new Exception("Invalid physical connection."));
    }

    // The handle is created lazily and reused, so repeated calls return the same logical
    // connection until close clears it.
    if (wrappedConnection == null) {
      wrappedConnection = new PooledConnectionHandle(physicalConnection, this);
    }

    return wrappedConnection;
  }

  @Override
  public void addConnectionEventListener(ConnectionEventListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  @Override
  public void close() throws SQLException {
    // Closes the logical handle before the physical connection, then nulls both, so a second close
    // does nothing.
    synchronized (this) {
      if (null != wrappedConnection) {
        wrappedConnection.close();
        wrappedConnection = null;
      }
      if (null != physicalConnection) {
        physicalConnection.close();
        physicalConnection = null;
      }
    }

    // Listeners are dropped after closing, so no events reach them once the pooled connection is
    // closed.
    synchronized (listeners) {
      listeners.clear();
    }
  }

  @Override
  public void removeConnectionEventListener(ConnectionEventListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }

  @Override
  public void addStatementEventListener(StatementEventListener listener) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public void removeStatementEventListener(StatementEventListener listener) {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  /**
   * Fires an event to notify all listeners
   *
   * @param eventType the type of connection event: 1 for closed, 2 for error occurred
   * @param ex        the exception carried by the event
   */
  public void fireConnectionEvent(int eventType, Exception ex) {
    synchronized (listeners) {
      // Indexed iteration under the listeners lock; add and remove also take this lock, so the
      // list cannot change mid-loop.
      for (int i = 0; i < listeners.size(); i++) {
        ConnectionEventListener l = listeners.elementAt(i);

        if (l != null) {
          // A fresh event is built per listener, with the exception converted to a SQLException.
          ConnectionEvent ce = new ConnectionEvent(this, ConnectionUtil.toSQLException(ex));

          // Event types other than 1 and 2 are silently ignored.
          switch (eventType) {
            case 1:
              l.connectionClosed(ce);
              break;

            case 2:
              l.connectionErrorOccurred(ce);
              break;
          }
        }
      }
    }
  }

}
