package LorreLor;

import java.sql.SQLException;
import java.sql.Types;

/**
 * The columns of a result in JDBC order: a column by its 1-based index or by its label or name, as
 * result sets and their metadata ask for them.
 */
public class MetaLayout
{
	private final ColumnInfo[] columns;

	public MetaLayout(ColumnInfo[] columns)
	{
		// Held as given; index 1 is columns[0].
		this.columns = columns;
	}

	public int size()
	{
		return columns.length;
	}

	public ColumnInfo get(int index) throws SQLException
	{
		// Indexes are 1-based as in JDBC, so 0 and size+1 are both out of range.
		if (index < 1 || index > columns.length)
			throw new SQLException("The column index " + index + " is out of range (1 to " + columns.length + ").");
		return columns[index - 1];
	}

	/**
	 * The index of the column whose label, else whose name, matches without regard to case.
	 */
	public int find(String name) throws SQLException
	{
		// All labels are searched before any name, so a label match wins over an earlier column's
		// name.
		for (int i = 0; i < columns.length; i++)
			if (SettingsUtil.equalsIgnoreCase(name, columns[i].getActualName()))
				return i + 1;
		for (int i = 0; i < columns.length; i++)
			if (SettingsUtil.equalsIgnoreCase(name, columns[i].getColumn()))
				return i + 1;
		throw new SQLException("The column '" + name + "' is not in the result.");
	}

	/**
	 * The class a value of the java.sql.Types type is read as by getObject.
	 */
	public static String className(int type)
	{
		switch (type)
		{
			case Types.INTEGER: return Integer.class.getName();
			case Types.BIGINT: return Long.class.getName();
			case Types.DOUBLE: return Double.class.getName();
			case Types.DECIMAL: return java.math.BigDecimal.class.getName();
			case Types.BOOLEAN: return Boolean.class.getName();
			case Types.TIMESTAMP: return java.sql.Timestamp.class.getName();
			case Types.DATE: return java.sql.Date.class.getName();
			case Types.TIME: return java.sql.Time.class.getName();
			// Any other type, VARCHAR included, is read as String.
			default: return String.class.getName();
		}
	}

	public static boolean isSigned(int type)
	{
		// Only numeric types are signed; strings, dates and booleans are reported as unsigned.
		return type == Types.INTEGER || type == Types.BIGINT || type == Types.DOUBLE || type == Types.DECIMAL;
	}
}
