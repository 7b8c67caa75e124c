package LorreLor;

import cdata.jdbc.googlesearch.GoogleSearchPooledConnection;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The logical connection a pooled connection hands out: every call goes to the physical
 * connection, except close, which tells the pooled connection's listeners that the handle is
 * done and leaves the physical connection open for the pool.
 */
public class PooledConnectionHandle implements Connection
{
	/**
	 * Every call but close is passed to this connection; this handle never closes it.
	 */
	private final Connection physical;
	private final GoogleSearchPooledConnection pooled;

	/**
	 * The handle keeps no state of its own beyond these two references, which are fixed for its
	 * lifetime.
	 */
	public PooledConnectionHandle(Connection physicalConnection, GoogleSearchPooledConnection pooledConnection)
	{
		this.physical = physicalConnection;
		this.pooled = pooledConnection;
	}

	/** 1: the connection closed event. */
	@Override public void close() throws SQLException { pooled.fireConnectionEvent(1, null); }
	/**
	 * Statements are created on the physical connection; this handle keeps no track of them.
	 */
	@Override public Statement createStatement() throws SQLException { return physical.createStatement(); }
	@Override public PreparedStatement prepareStatement(String sql) throws SQLException { return physical.prepareStatement(sql); }
	@Override public CallableStatement prepareCall(String sql) throws SQLException { return physical.prepareCall(sql); }
	@Override public String nativeSQL(String sql) throws SQLException { return physical.nativeSQL(sql); }
	/**
	 * Auto-commit, read-only, catalog, isolation and the other settings below are made on the
	 * physical connection itself, not on this handle.
	 */
	@Override public void setAutoCommit(boolean autoCommit) throws SQLException { physical.setAutoCommit(autoCommit); }
	@Override public boolean getAutoCommit() throws SQLException { return physical.getAutoCommit(); }
	/**
	 * Commit, rollback and savepoints act on the physical connection's transaction.
	 */
	@Override public void commit() throws SQLException { physical.commit(); }
	@Override public void rollback() throws SQLException { physical.rollback(); }
	/**
	 * This reports the physical connection, so it can still be false after close has been called
	 * on this handle.
	 */
	@Override public boolean isClosed() throws SQLException { return physical.isClosed(); }
	@Override public DatabaseMetaData getMetaData() throws SQLException { return physical.getMetaData(); }
	@Override public void setReadOnly(boolean readOnly) throws SQLException { physical.setReadOnly(readOnly); }
	@Override public boolean isReadOnly() throws SQLException { return physical.isReadOnly(); }
	@Override public void setCatalog(String catalog) throws SQLException { physical.setCatalog(catalog); }
	@Override public String getCatalog() throws SQLException { return physical.getCatalog(); }
	@Override public void setTransactionIsolation(int level) throws SQLException { physical.setTransactionIsolation(level); }
	@Override public int getTransactionIsolation() throws SQLException { return physical.getTransactionIsolation(); }
	@Override public SQLWarning getWarnings() throws SQLException { return physical.getWarnings(); }
	@Override public void clearWarnings() throws SQLException { physical.clearWarnings(); }
	@Override public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException { return physical.createStatement(resultSetType, resultSetConcurrency); }
	@Override public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return physical.prepareStatement(sql, resultSetType, resultSetConcurrency); }
	@Override public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException { return physical.prepareCall(sql, resultSetType, resultSetConcurrency); }
	@Override public Map<String, Class<?>> getTypeMap() throws SQLException { return physical.getTypeMap(); }
	@Override public void setTypeMap(Map<String, Class<?>> map) throws SQLException { physical.setTypeMap(map); }
	@Override public void setHoldability(int holdability) throws SQLException { physical.setHoldability(holdability); }
	@Override public int getHoldability() throws SQLException { return physical.getHoldability(); }
	@Override public Savepoint setSavepoint() throws SQLException { return physical.setSavepoint(); }
	@Override public Savepoint setSavepoint(String name) throws SQLException { return physical.setSavepoint(name); }
	@Override public void rollback(Savepoint savepoint) throws SQLException { physical.rollback(savepoint); }
	@Override public void releaseSavepoint(Savepoint savepoint) throws SQLException { physical.releaseSavepoint(savepoint); }
	@Override public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return physical.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability); }
	@Override public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return physical.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }
	@Override public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException { return physical.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability); }
	@Override public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException { return physical.prepareStatement(sql, autoGeneratedKeys); }
	@Override public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException { return physical.prepareStatement(sql, columnIndexes); }
	@Override public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException { return physical.prepareStatement(sql, columnNames); }
	@Override public Clob createClob() throws SQLException { return physical.createClob(); }
	@Override public Blob createBlob() throws SQLException { return physical.createBlob(); }
	@Override public NClob createNClob() throws SQLException { return physical.createNClob(); }
	@Override public SQLXML createSQLXML() throws SQLException { return physical.createSQLXML(); }
	@Override public boolean isValid(int timeout) throws SQLException { return physical.isValid(timeout); }
	/**
	 * Failures reach the caller as the physical connection throws them.
	 */
	@Override public void setClientInfo(String name, String value) throws SQLClientInfoException { physical.setClientInfo(name, value); }
	@Override public void setClientInfo(Properties properties) throws SQLClientInfoException { physical.setClientInfo(properties); }
	@Override public String getClientInfo(String name) throws SQLException { return physical.getClientInfo(name); }
	@Override public Properties getClientInfo() throws SQLException { return physical.getClientInfo(); }
	@Override public Array createArrayOf(String typeName, Object[] elements) throws SQLException { return physical.createArrayOf(typeName, elements); }
	@Override public Struct createStruct(String typeName, Object[] elements) throws SQLException { return physical.createStruct(typeName, elements); }
	@Override public void setSchema(String schema) throws SQLException { physical.setSchema(schema); }
	@Override public String getSchema() throws SQLException { return physical.getSchema(); }
	/**
	 * Abort goes straight to the physical connection, unlike close, which leaves it open.
	 */
	@Override public void abort(Executor executor) throws SQLException { physical.abort(executor); }
	@Override public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException { physical.setNetworkTimeout(executor, milliseconds); }
	@Override public int getNetworkTimeout() throws SQLException { return physical.getNetworkTimeout(); }
	/**
	 * Answers with this handle when it is of the asked type, and otherwise asks the physical
	 * connection, so callers can reach that connection through unwrap.
	 */
	@Override public <T> T unwrap(Class<T> iface) throws SQLException { return iface.isInstance(this) ? iface.cast(this) : physical.unwrap(iface); }
	@Override public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this) || physical.isWrapperFor(iface); }
}
