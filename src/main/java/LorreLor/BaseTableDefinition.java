package LorreLor;

import java.util.ArrayList;
import java.util.List;

/**
 * A table or procedure read from its script: its name, description and columns, the inputs among
 * them.
 */
public class BaseTableDefinition
{
	/** The kind of an ordinary table. */
	public static final int DEFAULT_KIND = 0;

	private String name;
	private String description = "";
	private BaseTableDefinition parent;
	private final List<ColumnDef> columns = new ArrayList<ColumnDef>();

	/**
	 * @param kind    the kind of definition, DEFAULT_KIND for a table
	 * @param version the version of the script format
	 */
	public BaseTableDefinition(int kind, int version)
	{
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/** The table this one belongs to, null for a top-level table. */
	public BaseTableDefinition getParent()
	{
		return parent;
	}

	public void addColumn(ColumnDef column)
	{
		// The column takes the table's name as it is now; renaming the table later leaves added
		// columns unchanged. Set the name first.
		column.setTable(name);
		// Ordinals start at 1 and follow the order of adding.
		column.setOrdinal(columns.size() + 1);
		columns.add(column);
	}

	public ColumnDef[] getColumns()
	{
		// A new array each call; changing it leaves the table's columns unchanged.
		return columns.toArray(new ColumnDef[0]);
	}
}
