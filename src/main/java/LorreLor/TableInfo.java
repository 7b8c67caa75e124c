/*
 * Holds the catalog, schema, name and type of one table, set once at construction in final fields;
 * each getter returns its field exactly as it was given.
 */
package LorreLor;

/**
 * A table a SQL connection lists.
 */
public class TableInfo
{
	private final String catalog;
	private final String schema;
	private final String name;
	private final String type;

	public TableInfo(String catalog, String schema, String name, String type)
	{
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
		this.type = type;
	}

	public String getCatalog()
	{
		return catalog;
	}

	public String getSchema()
	{
		return schema;
	}

	public String getName()
	{
		return name;
	}

	public String getType()
	{
		return type;
	}
}
