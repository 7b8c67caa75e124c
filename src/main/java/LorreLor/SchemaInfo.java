package LorreLor;

import java.sql.Types;

/**
 * The names of the driver's schema: the catalog and schema its tables are reported under and the
 * script type name of each JDBC type.
 */
public class SchemaInfo
{
	/** Where the tables of the GoogleSearch scripts stand (as ColumnDef reports its columns). */
	public static final SchemaInfo GOOGLESEARCH = new SchemaInfo("GoogleSearch", "GoogleSearch");

	private final String catalog;
	private final String schema;

	public SchemaInfo(String catalog, String schema)
	{
		this.catalog = catalog;
		this.schema = schema;
	}

	public String getCatalog()
	{
		return catalog;
	}

	public String getSchema()
	{
		return schema;
	}

	/**
	 * The script type (xs:type) a java.sql.Types type stands for, the reverse of
	 * ColumnDef.getDataType.
	 */
	public String typeName(int type)
	{
		// Types without a case here, such as FLOAT or VARCHAR, map to "string". Reading the name
		// back therefore gives a different type for them.
		switch (type)
		{
			case Types.INTEGER: return "integer";
			case Types.BIGINT: return "long";
			case Types.DOUBLE: return "double";
			case Types.DECIMAL: return "decimal";
			case Types.BOOLEAN: return "boolean";
			case Types.TIMESTAMP: return "datetime";
			case Types.DATE: return "date";
			case Types.TIME: return "time";
			default: return "string";
		}
	}
}
