package LorreLor;

import cdata.jdbc.googlesearch.GoogleSearchPreparedParameterMetaData;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * A statement parsed once whose ? and @name parameters are bound, in the order they appear, before
 * each execution; it refuses to execute while a parameter is unbound.
 */
public class PreparedStatementBase extends StatementBase implements PreparedStatement
{
	/**
	 * Parsed once in the constructor; every execution reuses it with the values bound at that
	 * time.
	 */
	private final Query query;
	private final List<LiteralExpression> params;
	/**
	 * One flag per parameter, in the same order as params. setObject sets it and clearParameters
	 * clears it; the values themselves live in the parameter expressions.
	 */
	private final boolean[] bound;

	public PreparedStatementBase(String sql, ConnectionSession connectionSession, int resultSetType, int resultSetConcur, int resultSetHold, int fetchSize) throws SQLException
	{
		super(connectionSession, Statement.NO_GENERATED_KEYS, resultSetType, resultSetConcur, resultSetHold);
		setFetchSize(fetchSize);
		// Any error that parse raises comes from the constructor, before any value is bound.
		query = parse(sql);
		params = query.getParameters();
		// Sized by the parameters found in the text; a statement with none has an empty array and
		// runs without binding anything.
		bound = new boolean[params.size()];
	}

	@Override
	public ResultSet executeQuery() throws SQLException
	{
		// Checked on every run. With two markers and only the first bound, this throws "The
		// parameter 2 is not bound."
		for (int i = 0; i < bound.length; i++)
			if (!bound[i])
				throw new SQLException("The parameter " + (i + 1) + " is not bound.");
		return execute(query);
	}

	/**
	 * Binds the value as the SQL model holds values: whole numbers as Long, other numbers as
	 * Double, booleans and text as they are, anything else (dates) as its text.
	 */
	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException
	{
		// 1-based as in JDBC: with three parameters, 0 and 4 both throw.
		if (parameterIndex < 1 || parameterIndex > params.size())
			throw new SQLException("The parameter index " + parameterIndex + " is out of range (1 to " + params.size() + ").");
		// Integer 5 becomes 5L, Float 1.5f becomes 1.5d, BigDecimal 2.25 becomes 2.25d, a Date
		// becomes its toString text, and null stays null.
		if (x instanceof Double || x instanceof Float || x instanceof BigDecimal)
			x = ((Number) x).doubleValue();
		else if (x instanceof Number)
			x = ((Number) x).longValue();
		else if (x != null && !(x instanceof Boolean))
			x = x.toString();
		// The value is written into the parsed parameter itself and stays there until the
		// parameter is bound again.
		params.get(parameterIndex - 1).setValue(x);
		// A bound null also counts as bound.
		bound[parameterIndex - 1] = true;
	}

	/**
	 * Each parameter is typed by the value bound to it.
	 */
	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException
	{
		List<ParameterColumn> columns = new ArrayList<ParameterColumn>();
		for (int i = 0; i < params.size(); i++)
			columns.add(new ParameterColumn(bound[i] ? params.get(i).getValue() : null));
		return new GoogleSearchPreparedParameterMetaData(columns, SchemaInfo.GOOGLESEARCH);
	}

	/**
	 * Always reports a result set, since every statement runs through executeQuery.
	 */
	@Override public boolean execute() throws SQLException { executeQuery(); return true; }
	/**
	 * Returns the inherited rowCount as it stands after the query runs.
	 */
	@Override public int executeUpdate() throws SQLException { executeQuery(); return rowCount; }
	/**
	 * Only the flags drop, while the old values stay in the parameters, yet the next run throws
	 * until every index is bound again.
	 */
	@Override public void clearParameters() throws SQLException { Arrays.fill(bound, false); }
	/**
	 * Returns null, which JDBC allows when the result columns are not known before execution.
	 */
	@Override public ResultSetMetaData getMetaData() throws SQLException { return null; }
	/**
	 * The SQL type is ignored; null is bound like any other value.
	 */
	@Override public void setNull(int parameterIndex, int sqlType) throws SQLException { setObject(parameterIndex, null); }
	@Override public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException { setObject(parameterIndex, null); }
	@Override public void setBoolean(int parameterIndex, boolean x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setByte(int parameterIndex, byte x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setShort(int parameterIndex, short x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setInt(int parameterIndex, int x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setLong(int parameterIndex, long x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setFloat(int parameterIndex, float x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setDouble(int parameterIndex, double x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setString(int parameterIndex, String x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setNString(int parameterIndex, String x) throws SQLException { setObject(parameterIndex, x); }
	/**
	 * Dates and times bind as their toString text; the Calendar of the overloads below is ignored.
	 */
	@Override public void setDate(int parameterIndex, Date x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setTime(int parameterIndex, Time x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException { setObject(parameterIndex, x); }
	/**
	 * The target type and scale are ignored; the value is converted by its own class only.
	 */
	@Override public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException { setObject(parameterIndex, x); }
	@Override public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException { setObject(parameterIndex, x); }

	// A prepared statement runs its own SQL only.
	@Override public ResultSet executeQuery(String sql) throws SQLException { throw new SQLException("A prepared statement does not take SQL text."); }
	@Override public boolean execute(String sql) throws SQLException { throw new SQLException("A prepared statement does not take SQL text."); }
	@Override public int executeUpdate(String sql) throws SQLException { throw new SQLException("A prepared statement does not take SQL text."); }
	/**
	 * Batches, bytes, streams, LOBs and the other kinds below each throw
	 * SQLFeatureNotSupportedException.
	 */
	@Override public void addBatch() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setBytes(int parameterIndex, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setRef(int parameterIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setBlob(int parameterIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setClob(int parameterIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setArray(int parameterIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setURL(int parameterIndex, URL x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setRowId(int parameterIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setNCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setNClob(int parameterIndex, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setBlob(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setSQLXML(int parameterIndex, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setNCharacterStream(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setBlob(int parameterIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void setNClob(int parameterIndex, Reader reader) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
