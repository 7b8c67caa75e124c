package LorreLor;

import java.sql.SQLException;
import java.util.HashSet;

/**
 * What every driver of the family shares: refusing connection properties it does not know.
 */
public abstract class BaseDriver
{
	/**
	 * @param knownProperties the normalised names the driver accepts
	 * @param name            a normalised property name
	 * @throws SQLException when the name is not among the known ones
	 */
	protected void validateProperty(HashSet<String> knownProperties, String name) throws SQLException
	{
		// The lookup is exact, so the caller must normalise the name the same way as the set's
		// entries.
		if (!knownProperties.contains(name))
			throw ConnectionUtil.toSQLException(ErrorFactory.configurationError("The connection property '{0}' is not recognized.", name));
	}
}
