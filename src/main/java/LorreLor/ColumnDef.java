/*
 * Holds one column's settings, set either directly through the public fields or read from script
 * attributes stored by lower-cased name. Getters fill gaps with fallbacks. The type name defaults
 * from xs:type to string, the java.sql type code follows the type name, and the length falls back
 * from the field to the columnsize attribute and then to a default per type.
 */
package LorreLor;

import java.sql.Types;
import java.util.Hashtable;

/**
 * A column of a table script or of a column definition in SQL. The script's attributes (xs:type,
 * other:*, desc, ...) are kept by lower-case name.
 */
public class ColumnDef
{
	public String name;
	public String typeName;
	public int length;
	public int scale;
	public boolean nullable = true;
	public boolean primaryKey;
	public String defaultValue;

	private String table;
	/**
	 * Every column reports the same fixed catalog and schema name, and no setter changes them.
	 */
	private String catalog = "GoogleSearch";
	private String schema = "GoogleSearch";
	private int ordinal;
	private boolean readOnly = true;
	private boolean pseudo;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public ColumnDef()
	{
	}

	public ColumnDef(String name, String typeName)
	{
		this.name = name;
		this.typeName = typeName;
	}

	public String getName()
	{
		return name;
	}

	public String getColumn()
	{
		return name;
	}

	public String getAttr(String attribute)
	{
		// Keys are lower-cased both when stored and when looked up, so attribute names match in
		// any case; a null name answers null.
		return attribute == null ? null : attributes.get(attribute.toLowerCase());
	}

	public String getAttribute(String attribute)
	{
		return getAttr(attribute);
	}

	public void setAttribute(String attribute, String value)
	{
		attributes.put(attribute.toLowerCase(), value);
	}

	public String getTable()
	{
		return table;
	}

	public void setTable(String table)
	{
		this.table = table;
	}

	public String getCatalog()
	{
		return catalog;
	}

	public String getSchema()
	{
		return schema;
	}

	public int getOrdinal()
	{
		return ordinal;
	}

	public void setOrdinal(int ordinal)
	{
		this.ordinal = ordinal;
	}

	/** Whether the column is an input of the script (a pseudo column). */
	public boolean isPseudoColumn()
	{
		return pseudo;
	}

	public void setPseudoColumn(boolean pseudo)
	{
		this.pseudo = pseudo;
		setAttribute("IsPseudoColumn", String.valueOf(pseudo));
		// An input column is writable; every other column stays read-only.
		readOnly = !pseudo;
	}

	/**
	 * The script type (xs:type), string when none is given.
	 */
	public String getTypeName()
	{
		if (typeName == null)
			typeName = SettingsUtil.defaultIfEmpty(getAttr("xs:type"), "string");
		return typeName;
	}

	/** The java.sql.Types code of the script type. */
	public int getDataType()
	{
		// Matching ignores case, and any unlisted name, string included, maps to VARCHAR.
		switch (getTypeName().toLowerCase())
		{
			case "integer":
			case "int":
				return Types.INTEGER;
			case "long":
				return Types.BIGINT;
			case "double":
				return Types.DOUBLE;
			case "decimal":
				return Types.DECIMAL;
			case "boolean":
			case "bool":
				return Types.BOOLEAN;
			case "datetime":
				return Types.TIMESTAMP;
			case "date":
				return Types.DATE;
			case "time":
				return Types.TIME;
			default:
				return Types.VARCHAR;
		}
	}

	public int getLength()
	{
		if (length > 0)
			return length;
		String size = getAttr("columnsize");
		// A columnsize attribute that is not an integer throws NumberFormatException.
		if (!SettingsUtil.isBlank(size))
			return Integer.parseInt(size.trim());
		// The fallback goes by type code: a long column with no size gives 19, and a string column
		// gives 2000.
		switch (getDataType())
		{
			case Types.INTEGER:
				return 10;
			case Types.BIGINT:
				return 19;
			case Types.DOUBLE:
			case Types.DECIMAL:
				return 15;
			case Types.BOOLEAN:
				return 1;
			case Types.TIMESTAMP:
				return 23;
			default:
				return 2000;
		}
	}

	public int getPrecision()
	{
		return getLength();
	}

	public int getScale()
	{
		return scale;
	}

	public boolean getNullable()
	{
		// A primary-key column always reports not nullable, whatever the nullable field says.
		return nullable && !primaryKey;
	}

	public boolean getKey()
	{
		return primaryKey || SettingsUtil.toBoolean(getAttr("key"), false);
	}

	public boolean getReadOnly()
	{
		return readOnly;
	}

	public boolean getAutoIncrement()
	{
		return false;
	}

	public String getDescription()
	{
		// desc wins over description, and SettingsUtil decides what counts as empty.
		return SettingsUtil.defaultIfEmpty(getAttr("desc"), getAttr("description"));
	}

	public String getDefaultValue()
	{
		return defaultValue;
	}

	public boolean getHidden()
	{
		return SettingsUtil.toBoolean(getAttr("other:ishidden"), false);
	}

	public String getFormat()
	{
		return getAttr("other:format");
	}
}
