package LorreLor;

import java.sql.DriverPropertyInfo;

/**
 * A cursor over property definitions. Columns: 0 name, 1 type, 2 category, 3 default, 4
 * comma-separated choices, 5 description, 6 "true" when required.
 */
public class ProductDefinition
{
	private final DriverPropertyInfo[] rows;
	/**
	 * Starts before the first row; next must be called before getString.
	 */
	private int position = -1;

	public ProductDefinition(DriverPropertyInfo[] rows)
	{
		this.rows = rows;
	}

	public boolean next()
	{
		// The position advances even past the end, so getString after next has returned false
		// throws ArrayIndexOutOfBoundsException.
		return ++position < rows.length;
	}

	/**
	 * Every definition applies to the generic product.
	 */
	public boolean isGeneric()
	{
		return true;
	}

	public String getString(int column)
	{
		DriverPropertyInfo row = rows[position];
		switch (column)
		{
			case 0:
				return row.name;
			// Every property reports the type "string" and the category "Connection", whatever its
			// definition.
			case 1:
				return "string";
			case 2:
				return "Connection";
			case 3:
				// A null field reads as empty text and never as null; an unknown column also gives
				// empty text.
				return row.value == null ? "" : row.value;
			case 4:
				return row.choices == null ? "" : String.join(",", row.choices);
			case 5:
				return row.description == null ? "" : row.description;
			case 6:
				return String.valueOf(row.required);
			default:
				return "";
		}
	}
}
