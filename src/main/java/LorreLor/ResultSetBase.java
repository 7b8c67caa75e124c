/*
 * Exposes the rows of a QueryResult through the JDBC ResultSet interface, moving forward only and
 * refusing every update and every other cursor move. A cursor index walks the shared row list with
 * next(). Each getter reads one cell through value(), which checks that the set is open and the
 * cursor is on a row, and records in wasNull whether the cell was null. Numeric getters narrow the
 * output of number(), which turns null into zero, booleans into 1 or 0 and text into a BigDecimal.
 * Date and time getters all derive from getTimestamp, label getters go through findColumn, and the
 * open or closed state belongs to the QueryResult.
 */
package LorreLor;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.time.OffsetDateTime;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A forward-only, read-only result set over the rows of a QueryResult; the getters convert the
 * cell values (text, numbers, booleans, dates) to the type asked for.
 */
public class ResultSetBase implements ResultSet
{
	/**
	 * Holds the open or closed state and the column list. close() and isClosed() delegate to it,
	 * so closing the QueryResult directly is also seen here.
	 */
	private final QueryResult result;
	/**
	 * Taken once in the constructor; each Object[] is one row, with the cell of JDBC column n at
	 * array index n-1.
	 */
	private final List<Object[]> rows;
	/**
	 * Built once from the result's columns. value() passes every column index to it, and
	 * findColumn resolves labels through it.
	 */
	private final MetaLayout layout;
	/**
	 * Used only by getMetaData, to reach the connection that builds the metadata object.
	 */
	private final ConnectionSession session;
	/**
	 * Null until setStatement is called; getStatement returns whatever was set.
	 */
	private Statement statement;
	/**
	 * Zero-based cursor: -1 before the first row, 0 to rows.size()-1 on a row, and rows.size()
	 * after the last. next() never moves it past rows.size().
	 */
	private int row = -1;
	/**
	 * Overwritten by every call to value(), so wasNull() and the getters that map a null cell to
	 * null all see the latest cell read, including reads made by label.
	 */
	private boolean wasNull;

	/**
	 * The row list and the column layout are fixed here. The cursor starts before the first row,
	 * so a caller must call next() before any getter, or value() throws.
	 */
	public ResultSetBase(QueryResult queryTabularData, ConnectionSession connectionSession) throws SQLException
	{
		this.result = queryTabularData;
		this.rows = queryTabularData.getRows();
		this.layout = new MetaLayout(queryTabularData.getColumns().toArray(new ColumnInfo[0]));
		this.session = connectionSession;
	}

	/**
	 * Package-private, so only code in this package can attach the statement; without this call,
	 * getStatement() returns null.
	 */
	void setStatement(Statement statement)
	{
		this.statement = statement;
	}

	/**
	 * Guards every cell read, next(), findColumn and getMetaData. Because the flag lives in the
	 * QueryResult, this set cannot be reopened on its own.
	 */
	private void checkOpen() throws SQLException
	{
		if (isClosed())
			throw new SQLException("The result set is closed.");
	}

	/**
	 * The cell of the current row; records whether it was null.
	 */
	private Object value(int columnIndex) throws SQLException
	{
		// The closed check comes first, so a closed set is reported as closed rather than as a
		// cursor error.
		checkOpen();
		// The returned column is discarded; the index is handed to the layout before the cursor
		// position is checked.
		layout.get(columnIndex);
		// Rejects both the position before the first next() (row -1) and the one after the last
		// (row equal to rows.size()). On an empty result, every position is rejected.
		if (row < 0 || row >= rows.size())
			throw new SQLException("The cursor is not on a row.");
		// JDBC column indexes start at 1 and the row array at 0, so column 1 is element 0.
		Object v = rows.get(row)[columnIndex - 1];
		wasNull = v == null;
		return v;
	}

	/**
	 * Supplies every numeric getter. A null cell gives Integer 0 with wasNull true, a Number is
	 * returned unchanged, and a Boolean gives 1 or 0. Anything else is parsed from its trimmed
	 * text, so " 12.50 " gives 12.50.
	 */
	private Number number(int columnIndex) throws SQLException
	{
		Object v = value(columnIndex);
		if (v == null || v instanceof Number)
			return v == null ? 0 : (Number) v;
		if (v instanceof Boolean)
			return (Boolean) v ? 1 : 0;
		try
		{
			// BigDecimal keeps every digit of the text. Precision or range is lost only in the
			// caller's narrowing: getInt on "12.9" gives 12, and getByte on "300" gives 44.
			return new BigDecimal(v.toString().trim());
		}
		catch (NumberFormatException e)
		{
			// Text such as "abc" ends here, with the untrimmed value in the message.
			throw new SQLException("The value '" + v + "' is not a number.");
		}
	}

	/**
	 * With three rows, successive calls move the cursor to 0, 1 and 2, returning true, then to 3,
	 * returning false. Later calls stay at 3 and keep returning false. On an empty result, the
	 * first call moves from -1 to 0 and returns false.
	 */
	@Override
	public boolean next() throws SQLException
	{
		checkOpen();
		if (row < rows.size())
			row++;
		return row < rows.size();
	}

	/**
	 * After close, next(), findColumn, getMetaData and every getter throw through checkOpen.
	 * wasNull, getStatement and the position tests still answer.
	 */
	@Override public void close() throws SQLException { result.close(); }
	@Override public boolean isClosed() throws SQLException { return result.isClosed(); }
	@Override public boolean wasNull() throws SQLException { return wasNull; }
	/**
	 * Returns the raw cell with no conversion, so callers see whatever type the QueryResult
	 * stored.
	 */
	@Override public Object getObject(int columnIndex) throws SQLException { return value(columnIndex); }

	/**
	 * Relies on the cell's own toString, so a BigDecimal or Timestamp cell comes back in that
	 * class's text form.
	 */
	@Override
	public String getString(int columnIndex) throws SQLException
	{
		Object v = value(columnIndex);
		return v == null ? null : v.toString();
	}

	/**
	 * Any number whose doubleValue is non-zero is true, 0.5 included. Text, and a null cell as
	 * null text, go to SettingsUtil.toBoolean with false as its default. wasNull tells a null cell
	 * apart from a false one.
	 */
	@Override
	public boolean getBoolean(int columnIndex) throws SQLException
	{
		Object v = value(columnIndex);
		if (v instanceof Number)
			return ((Number) v).doubleValue() != 0;
		return v instanceof Boolean ? (Boolean) v : SettingsUtil.toBoolean(v == null ? null : v.toString(), false);
	}

	/**
	 * Each narrows the output of number(), so a null cell reads as 0 and integral values out of
	 * range wrap as Java narrowing does. For example, 300 read as a byte gives 44. Check wasNull()
	 * to tell null from zero.
	 */
	@Override public byte getByte(int columnIndex) throws SQLException { return number(columnIndex).byteValue(); }
	@Override public short getShort(int columnIndex) throws SQLException { return number(columnIndex).shortValue(); }
	@Override public int getInt(int columnIndex) throws SQLException { return number(columnIndex).intValue(); }
	@Override public long getLong(int columnIndex) throws SQLException { return number(columnIndex).longValue(); }
	@Override public float getFloat(int columnIndex) throws SQLException { return number(columnIndex).floatValue(); }
	@Override public double getDouble(int columnIndex) throws SQLException { return number(columnIndex).doubleValue(); }

	/**
	 * wasNull, set inside number(), turns a null cell into null instead of the zero that number()
	 * returned. Other Number types go through their text, so a Double 0.1 gives exactly 0.1 rather
	 * than its binary expansion.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException
	{
		Number n = number(columnIndex);
		return wasNull ? null : n instanceof BigDecimal ? (BigDecimal) n : new BigDecimal(n.toString());
	}

	/**
	 * A byte[] cell comes back as the same array the row holds, so writing into it changes the
	 * row. Any other value gives the UTF-8 bytes of its text, and null stays null.
	 */
	@Override
	public byte[] getBytes(int columnIndex) throws SQLException
	{
		Object v = value(columnIndex);
		return v == null || v instanceof byte[] ? (byte[]) v : v.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * Text is read as yyyy-mm-dd[ hh:mm:ss[.f]], with a T as the separator too, or as an ISO
	 * date-time with an offset.
	 */
	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException
	{
		Object v = value(columnIndex);
		// Timestamp is tested before java.util.Date, its superclass, so its nanoseconds are kept;
		// going through getTime() would keep only whole milliseconds.
		if (v == null || v instanceof Timestamp)
			return (Timestamp) v;
		// A number is read as milliseconds since the epoch through longValue, so 1500.9 gives 1500
		// ms; a Date keeps its getTime() value.
		if (v instanceof java.util.Date || v instanceof Number)
			return new Timestamp(v instanceof Number ? ((Number) v).longValue() : ((java.util.Date) v).getTime());
		String s = v.toString().trim();
		try
		{
			// Text of exactly ten characters is treated as a bare date and gets midnight appended.
			// Otherwise each T becomes a space, so both ISO and SQL separators parse.
			// Timestamp.valueOf reads the result in the JVM default time zone.
			return Timestamp.valueOf(s.length() == 10 ? s + " 00:00:00" : s.replace('T', ' '));
		}
		catch (IllegalArgumentException e)
		{
			// The fallback parses the trimmed text as it was, not the copy with T replaced. A
			// value ending in an offset such as +02:00 or Z therefore gives the instant it names,
			// whatever the default zone.
			try
			{
				return Timestamp.from(OffsetDateTime.parse(s).toInstant());
			}
			catch (DateTimeParseException e2)
			{
				// Text that fits neither form, such as "abc", is reported with its trimmed value.
				throw new SQLException("The value '" + s + "' is not a date.");
			}
		}
	}

	/**
	 * Keeps only the date part of the timestamp's local date-time, so any time of day is dropped;
	 * a null cell stays null.
	 */
	@Override
	public Date getDate(int columnIndex) throws SQLException
	{
		Timestamp t = getTimestamp(columnIndex);
		return t == null ? null : Date.valueOf(t.toLocalDateTime().toLocalDate());
	}

	/**
	 * Keeps only the time of day, and Time.valueOf(LocalTime) also drops fractions of a second, so
	 * a value ending in 10:15:30.5 gives 10:15:30.
	 */
	@Override
	public Time getTime(int columnIndex) throws SQLException
	{
		Timestamp t = getTimestamp(columnIndex);
		return t == null ? null : Time.valueOf(t.toLocalDateTime().toLocalTime());
	}

	/**
	 * Seven classes go through their typed getter, so Integer.class on text "42.7" gives 42. Any
	 * other class gets the raw cell, and type.cast throws ClassCastException if the cell is not of
	 * that class.
	 */
	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException
	{
		Object v = type == Integer.class ? (Object) getInt(columnIndex) : type == Long.class ? getLong(columnIndex)
				: type == Double.class ? getDouble(columnIndex) : type == Boolean.class ? getBoolean(columnIndex)
				: type == String.class ? getString(columnIndex) : type == Timestamp.class ? getTimestamp(columnIndex)
				: type == BigDecimal.class ? getBigDecimal(columnIndex) : getObject(columnIndex);
		// wasNull turns the 0 or false that the typed getters return for a null cell into null.
		return wasNull ? null : type.cast(v);
	}

	/**
	 * Every label getter resolves its column here, after the open check, and then uses the index
	 * getter.
	 */
	@Override public int findColumn(String columnLabel) throws SQLException { checkOpen(); return layout.find(columnLabel); }
	/**
	 * Builds new metadata from the result's columns on each call, through the session's
	 * connection.
	 */
	@Override public ResultSetMetaData getMetaData() throws SQLException { checkOpen(); return session.getConnection().createMetaData(result.getColumns().toArray(new ColumnInfo[0])); }
	@Override public Statement getStatement() throws SQLException { return statement; }
	/**
	 * All four position tests answer false on an empty result, even though next() has moved the
	 * cursor to 0 there. isLast also needs row >= 0, because rows.size()-1 is -1 when there are no
	 * rows.
	 */
	@Override public boolean isBeforeFirst() throws SQLException { return row < 0 && !rows.isEmpty(); }
	@Override public boolean isAfterLast() throws SQLException { return row >= rows.size() && !rows.isEmpty(); }
	@Override public boolean isFirst() throws SQLException { return row == 0 && !rows.isEmpty(); }
	@Override public boolean isLast() throws SQLException { return row >= 0 && row == rows.size() - 1; }
	/**
	 * Gives a 1-based row number, or 0 when the cursor is before the first row or after the last.
	 */
	@Override public int getRow() throws SQLException { return row >= 0 && row < rows.size() ? row + 1 : 0; }
	@Override public int getType() throws SQLException { return TYPE_FORWARD_ONLY; }
	@Override public int getConcurrency() throws SQLException { return CONCUR_READ_ONLY; }
	/**
	 * Reports the fixed modes of this set: forward-only, read-only, and cursors closed at commit.
	 */
	@Override public int getHoldability() throws SQLException { return CLOSE_CURSORS_AT_COMMIT; }
	@Override public int getFetchDirection() throws SQLException { return FETCH_FORWARD; }
	/**
	 * Accepts only FETCH_FORWARD; any other direction throws, while the fetch size is ignored and
	 * always read back as 0.
	 */
	@Override public void setFetchDirection(int direction) throws SQLException { if (direction != FETCH_FORWARD) throw new SQLFeatureNotSupportedException(); }
	@Override public int getFetchSize() throws SQLException { return 0; }
	@Override public void setFetchSize(int rows) throws SQLException { }
	/**
	 * No warnings are kept, and no row is ever reported as updated, inserted or deleted.
	 */
	@Override public SQLWarning getWarnings() throws SQLException { return null; }
	@Override public void clearWarnings() throws SQLException { }
	@Override public boolean rowUpdated() throws SQLException { return false; }
	@Override public boolean rowInserted() throws SQLException { return false; }
	@Override public boolean rowDeleted() throws SQLException { return false; }
	/**
	 * Unwraps only to types this object already is; nothing is handed on to the QueryResult.
	 */
	@Override public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw new SQLException("Not a wrapper for " + iface.getName()); }
	@Override public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

	/**
	 * Applies the scale with HALF_UP rounding, so 2.345 at scale 2 gives 2.35; a null cell stays
	 * null.
	 */
	@Override public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException { BigDecimal d = getBigDecimal(columnIndex); return d == null ? null : d.setScale(scale, java.math.RoundingMode.HALF_UP); }
	/**
	 * The calendar is ignored, so text without an offset is still read in the JVM default time
	 * zone.
	 */
	@Override public Date getDate(int columnIndex, Calendar cal) throws SQLException { return getDate(columnIndex); }
	@Override public Time getTime(int columnIndex, Calendar cal) throws SQLException { return getTime(columnIndex); }
	@Override public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException { return getTimestamp(columnIndex); }
	/**
	 * The national-character forms read the same value as the plain ones.
	 */
	@Override public String getNString(int columnIndex) throws SQLException { return getString(columnIndex); }
	@Override public Reader getCharacterStream(int columnIndex) throws SQLException { String s = getString(columnIndex); return s == null ? null : new StringReader(s); }
	@Override public Reader getNCharacterStream(int columnIndex) throws SQLException { return getCharacterStream(columnIndex); }
	@Override public InputStream getBinaryStream(int columnIndex) throws SQLException { byte[] b = getBytes(columnIndex); return b == null ? null : new ByteArrayInputStream(b); }
	/**
	 * Gives the same bytes as getBinaryStream, which are UTF-8 for a text cell, so characters
	 * outside ASCII arrive as several bytes each.
	 */
	@Override public InputStream getAsciiStream(int columnIndex) throws SQLException { return getBinaryStream(columnIndex); }
	@Override public InputStream getUnicodeStream(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * The type map is ignored, and the raw cell is returned.
	 */
	@Override public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException { return getObject(columnIndex); }
	/**
	 * Reference, large-object, array, URL, row-id and XML values are not offered, whatever the
	 * cell holds.
	 */
	@Override public Ref getRef(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public Blob getBlob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public Clob getClob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public NClob getNClob(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public Array getArray(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public URL getURL(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public RowId getRowId(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public SQLXML getSQLXML(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public String getCursorName() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Only next() moves the cursor; every other positioning call throws without changing the row.
	 */
	@Override public void beforeFirst() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void afterLast() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public boolean first() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public boolean last() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public boolean absolute(int row) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public boolean relative(int rows) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public boolean previous() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Row changes of every kind are refused, in line with the CONCUR_READ_ONLY that getConcurrency
	 * reports.
	 */
	@Override public void insertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void deleteRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void refreshRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void cancelRowUpdates() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void moveToInsertRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void moveToCurrentRow() throws SQLException { throw new SQLFeatureNotSupportedException(); }

	// By label: the same getters through findColumn.
	@Override public String getString(String columnLabel) throws SQLException { return getString(findColumn(columnLabel)); }
	@Override public boolean getBoolean(String columnLabel) throws SQLException { return getBoolean(findColumn(columnLabel)); }
	@Override public byte getByte(String columnLabel) throws SQLException { return getByte(findColumn(columnLabel)); }
	@Override public short getShort(String columnLabel) throws SQLException { return getShort(findColumn(columnLabel)); }
	@Override public int getInt(String columnLabel) throws SQLException { return getInt(findColumn(columnLabel)); }
	@Override public long getLong(String columnLabel) throws SQLException { return getLong(findColumn(columnLabel)); }
	@Override public float getFloat(String columnLabel) throws SQLException { return getFloat(findColumn(columnLabel)); }
	@Override public double getDouble(String columnLabel) throws SQLException { return getDouble(findColumn(columnLabel)); }
	@Override public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException { return getBigDecimal(findColumn(columnLabel), scale); }
	@Override public byte[] getBytes(String columnLabel) throws SQLException { return getBytes(findColumn(columnLabel)); }
	@Override public Date getDate(String columnLabel) throws SQLException { return getDate(findColumn(columnLabel)); }
	@Override public Time getTime(String columnLabel) throws SQLException { return getTime(findColumn(columnLabel)); }
	@Override public Timestamp getTimestamp(String columnLabel) throws SQLException { return getTimestamp(findColumn(columnLabel)); }
	@Override public InputStream getAsciiStream(String columnLabel) throws SQLException { return getAsciiStream(findColumn(columnLabel)); }
	/**
	 * findColumn still runs first, so a closed set is reported as closed before the
	 * unsupported-feature error is thrown.
	 */
	@Override public InputStream getUnicodeStream(String columnLabel) throws SQLException { return getUnicodeStream(findColumn(columnLabel)); }
	@Override public InputStream getBinaryStream(String columnLabel) throws SQLException { return getBinaryStream(findColumn(columnLabel)); }
	@Override public Object getObject(String columnLabel) throws SQLException { return getObject(findColumn(columnLabel)); }
	@Override public Reader getCharacterStream(String columnLabel) throws SQLException { return getCharacterStream(findColumn(columnLabel)); }
	@Override public BigDecimal getBigDecimal(String columnLabel) throws SQLException { return getBigDecimal(findColumn(columnLabel)); }
	@Override public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException { return getObject(findColumn(columnLabel), map); }
	@Override public Ref getRef(String columnLabel) throws SQLException { return getRef(findColumn(columnLabel)); }
	@Override public Blob getBlob(String columnLabel) throws SQLException { return getBlob(findColumn(columnLabel)); }
	@Override public Clob getClob(String columnLabel) throws SQLException { return getClob(findColumn(columnLabel)); }
	@Override public Array getArray(String columnLabel) throws SQLException { return getArray(findColumn(columnLabel)); }
	@Override public Date getDate(String columnLabel, Calendar cal) throws SQLException { return getDate(findColumn(columnLabel), cal); }
	@Override public Time getTime(String columnLabel, Calendar cal) throws SQLException { return getTime(findColumn(columnLabel), cal); }
	@Override public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException { return getTimestamp(findColumn(columnLabel), cal); }
	/**
	 * As with getUnicodeStream, these reach their unsupported-feature exceptions only after the
	 * label has been looked up.
	 */
	@Override public URL getURL(String columnLabel) throws SQLException { return getURL(findColumn(columnLabel)); }
	@Override public RowId getRowId(String columnLabel) throws SQLException { return getRowId(findColumn(columnLabel)); }
	@Override public NClob getNClob(String columnLabel) throws SQLException { return getNClob(findColumn(columnLabel)); }
	@Override public SQLXML getSQLXML(String columnLabel) throws SQLException { return getSQLXML(findColumn(columnLabel)); }
	@Override public String getNString(String columnLabel) throws SQLException { return getNString(findColumn(columnLabel)); }
	@Override public Reader getNCharacterStream(String columnLabel) throws SQLException { return getNCharacterStream(findColumn(columnLabel)); }
	/**
	 * Goes through the typed getObject, so the same seven classes are converted and a null cell
	 * gives null.
	 */
	@Override public <T> T getObject(String columnLabel, Class<T> type) throws SQLException { return getObject(findColumn(columnLabel), type); }

	// Updates: the result is read-only.
	@Override public void updateNull(int columnIndex) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBoolean(int columnIndex, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateByte(int columnIndex, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateShort(int columnIndex, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateInt(int columnIndex, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateLong(int columnIndex, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateFloat(int columnIndex, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateDouble(int columnIndex, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateString(int columnIndex, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBytes(int columnIndex, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateDate(int columnIndex, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateTime(int columnIndex, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateObject(int columnIndex, Object x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateObject(int columnIndex, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * The label forms throw at once, without calling findColumn, so neither the label nor the
	 * closed state is checked.
	 */
	@Override public void updateNull(String columnLabel) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBoolean(String columnLabel, boolean x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateByte(String columnLabel, byte x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateShort(String columnLabel, short x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateInt(String columnLabel, int x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateLong(String columnLabel, long x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateFloat(String columnLabel, float x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateDouble(String columnLabel, double x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateString(String columnLabel, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBytes(String columnLabel, byte[] x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateDate(String columnLabel, Date x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateTime(String columnLabel, Time x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateObject(String columnLabel, Object x, int length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateObject(String columnLabel, Object x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * The Ref, large-object, row-id and XML update forms throw in the same way, by index and by
	 * label.
	 */
	@Override public void updateRef(int columnIndex, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateRef(String columnLabel, Ref x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBlob(int columnIndex, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBlob(String columnLabel, Blob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateClob(int columnIndex, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateClob(String columnLabel, Clob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateArray(int columnIndex, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateArray(String columnLabel, Array x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateRowId(int columnIndex, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateRowId(String columnLabel, RowId x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNString(int columnIndex, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNString(String columnLabel, String x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNClob(int columnIndex, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNClob(String columnLabel, NClob x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Stream updates with a long length or with no length refuse too; the stream or reader passed
	 * in is never read or closed.
	 */
	@Override public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateClob(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateClob(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNClob(int columnIndex, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNClob(String columnLabel, Reader x, long length) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateCharacterStream(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateCharacterStream(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	/**
	 * Blob, Clob and NClob updates from a stream or reader with no length end the same way,
	 * leaving the rows and cursor untouched.
	 */
	@Override public void updateBlob(int columnIndex, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateBlob(String columnLabel, InputStream x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateClob(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateClob(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNClob(int columnIndex, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
	@Override public void updateNClob(String columnLabel, Reader x) throws SQLException { throw new SQLFeatureNotSupportedException(); }
}
