/*
 * Carries a fixed record of one result column's metadata. Every value is passed to the single
 * constructor and read back through a matching getter. Nothing is computed, defaulted or checked
 * here, so a null description or format comes back exactly as given.
 */
package LorreLor;

/**
 * One column of a result, as ResultCollector works it out.
 */
public class ColumnInfo
{
	/**
	 * index and ordinal are separate values, and nothing here ties one to the other.
	 */
	private final int index;
	private final String catalog;
	private final String schema;
	private final String table;
	private final String alias;
	private final String column;
	private final String actualName;
	private final int dataType;
	private final String typeName;
	private final int length;
	private final int precision;
	private final int scale;
	/**
	 * Stored as given; the constructor does not combine nullable with key.
	 */
	private final boolean nullable;
	private final boolean key;
	private final boolean readOnly;
	private final boolean autoIncrement;
	private final String description;
	private final String defaultValue;
	private final int ordinal;
	private final boolean hidden;
	private final String format;
	/**
	 * Extra script details beyond the standard JDBC metadata, such as whether the column is a
	 * pseudo column.
	 */
	private final ColumnExtras extras;

	/**
	 * Arguments are positional and many share a type, so swapped strings such as alias and column,
	 * or swapped ints such as length and precision, compile without error; keep each call in the
	 * same order as the fields.
	 */
	public ColumnInfo(int index, String catalog, String schema, String table, String alias, String column,
			String actualName, int dataType, String typeName, int length, int precision, int scale,
			boolean nullable, boolean key, boolean readOnly, boolean autoIncrement, String description,
			String defaultValue, int ordinal, boolean hidden, String format, ColumnExtras extras)
	{
		this.index = index;
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
		this.alias = alias;
		this.column = column;
		this.actualName = actualName;
		this.dataType = dataType;
		this.typeName = typeName;
		this.length = length;
		this.precision = precision;
		this.scale = scale;
		this.nullable = nullable;
		this.key = key;
		this.readOnly = readOnly;
		this.autoIncrement = autoIncrement;
		this.description = description;
		this.defaultValue = defaultValue;
		this.ordinal = ordinal;
		this.hidden = hidden;
		this.format = format;
		this.extras = extras;
	}

	public int getIndex() { return index; }
	public String getCatalog() { return catalog; }
	public String getSchema() { return schema; }
	public String getTable() { return table; }
	/** The table alias the column was selected through. */
	public String getAlias() { return alias; }
	public String getColumn() { return column; }
	/** The label: the function or procedure name for computed columns, else the column name. */
	public String getActualName() { return actualName; }
	public int getDataType() { return dataType; }
	public String getTypeName() { return typeName; }
	public int getLength() { return length; }
	public int getPrecision() { return precision; }
	public int getScale() { return scale; }
	public boolean isNullable() { return nullable; }
	public boolean isKey() { return key; }
	public boolean isReadOnly() { return readOnly; }
	public boolean isAutoIncrement() { return autoIncrement; }
	public String getDescription() { return description; }
	public String getDefaultValue() { return defaultValue; }
	public int getOrdinal() { return ordinal; }
	public boolean isHidden() { return hidden; }
	public String getFormat() { return format; }
	/**
	 * Null when the caller passed no extras; nothing here puts a default in its place.
	 */
	public ColumnExtras getExtras() { return extras; }
}
