/*
 * Answers JDBC result-set metadata by passing each column index unchanged to layout.get and
 * reading the column description it returns. The Java class name and signedness are instead
 * derived from the column's JDBC type through MetaLayout's static helpers. Some answers are fixed
 * for every column: never definitely writable, never case sensitive or currency, always
 * searchable.
 */
package LorreLor;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * The metadata of a result: each column as its ColumnInfo describes it.
 */
public class ResultSetMetaDataBase implements ResultSetMetaData
{
	/**
	 * Source of every per-column answer; index n here is index n in layout.get, so the layout must
	 * accept the same index base that JDBC callers use.
	 */
	private final MetaLayout layout;

	/**
	 * @param columns the columns of the result, in the order the layout gives them
	 */
	public ResultSetMetaDataBase(ConnectionSession connectionSession, ColumnInfo[] columns, MetaLayout metaLayout) throws SQLException
	{
		this.layout = metaLayout;
	}

	@Override public int getColumnCount() throws SQLException { return layout.size(); }
	@Override public String getColumnName(int column) throws SQLException { return layout.get(column).getColumn(); }
	@Override public String getColumnLabel(int column) throws SQLException { return layout.get(column).getActualName(); }
	@Override public int getColumnType(int column) throws SQLException { return layout.get(column).getDataType(); }
	@Override public String getColumnTypeName(int column) throws SQLException { return layout.get(column).getTypeName(); }
	/**
	 * Goes through getColumnType, so the class name follows the JDBC type code, not the type name
	 * text.
	 */
	@Override public String getColumnClassName(int column) throws SQLException { return MetaLayout.className(getColumnType(column)); }
	@Override public String getTableName(int column) throws SQLException { return layout.get(column).getTable(); }
	@Override public String getSchemaName(int column) throws SQLException { return layout.get(column).getSchema(); }
	@Override public String getCatalogName(int column) throws SQLException { return layout.get(column).getCatalog(); }
	@Override public int getPrecision(int column) throws SQLException { return layout.get(column).getPrecision(); }
	@Override public int getScale(int column) throws SQLException { return layout.get(column).getScale(); }
	@Override public int getColumnDisplaySize(int column) throws SQLException { return layout.get(column).getLength(); }
	/**
	 * Only columnNullable or columnNoNulls come back; columnNullableUnknown is never reported.
	 */
	@Override public int isNullable(int column) throws SQLException { return layout.get(column).isNullable() ? columnNullable : columnNoNulls; }
	@Override public boolean isReadOnly(int column) throws SQLException { return layout.get(column).isReadOnly(); }
	/**
	 * Derived from isReadOnly rather than stored, so the two answers always disagree.
	 */
	@Override public boolean isWritable(int column) throws SQLException { return !isReadOnly(column); }
	@Override public boolean isDefinitelyWritable(int column) throws SQLException { return false; }
	@Override public boolean isAutoIncrement(int column) throws SQLException { return layout.get(column).isAutoIncrement(); }
	@Override public boolean isSigned(int column) throws SQLException { return MetaLayout.isSigned(getColumnType(column)); }
	@Override public boolean isCaseSensitive(int column) throws SQLException { return false; }
	@Override public boolean isSearchable(int column) throws SQLException { return true; }
	@Override public boolean isCurrency(int column) throws SQLException { return false; }
	/**
	 * Returns this object cast to iface when it is an instance of it; any other interface raises
	 * SQLException naming it.
	 */
	@Override public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw new SQLException("Not a wrapper for " + iface.getName()); }
	@Override public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
