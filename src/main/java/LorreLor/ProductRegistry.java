package LorreLor;

import java.sql.DriverPropertyInfo;
import java.sql.SQLException;

/**
 * The URL aliases the driver answers to and the property definitions of each. The definitions are
 * the properties that GoogleSearchDriver.getPropertyInfo describes, read from it.
 */
public final class ProductRegistry
{
	/**
	 * Index 0 is the generic product; the others are alias prefixes of a URL, as in
	 * "odbc:jdbc:googlesearch:...".
	 */
	public static final String[] aliases = { "jdbc", "odbc" };

	private ProductRegistry()
	{
	}

	/**
	 * A fresh cursor over the definitions of the product, or null when it is not known.
	 */
	public static ProductDefinition getDefinitions(String product)
	{
		for (String alias : aliases)
		{
			// The match ignores case, so "ODBC" matches too; every alias gets the same
			// definitions.
			if (alias.equalsIgnoreCase(product))
			{
				try
				{
					// Read fresh from a new driver on each call; a failing getPropertyInfo gives
					// null, the same as an unknown product.
					DriverPropertyInfo[] infos = new GoogleSearchDriver().getPropertyInfo("jdbc:googlesearch:", null);
					return new ProductDefinition(infos);
				}
				catch (SQLException e)
				{
					return null;
				}
			}
		}
		return null;
	}
}
