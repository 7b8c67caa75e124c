package LorreLor;

import cdata.jdbc.googlesearch.GoogleSearchConnection;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Helpers between the JDBC classes and the driver's connections.
 */
public final class ConnectionUtil
{
	private ConnectionUtil()
	{
	}

	/**
	 * The connection string of a URL: the text after the prefix, with surrounding white space
	 * removed.
	 */
	public static String resolveConnectionString(String cs)
	{
		// Null gives the empty string.
		return cs == null ? "" : cs.trim();
	}

	public static ConnectionSession getSession(Connection conn)
	{
		// Any Connection that is not a GoogleSearchConnection throws ClassCastException.
		return ((GoogleSearchConnection) conn).getSession();
	}

	/**
	 * Every exception reaches JDBC callers as a DriverSQLException; one already is one is kept.
	 */
	public static SQLException toSQLException(Exception e)
	{
		// Returned as it is, so a second wrap does not nest the error.
		if (e instanceof DriverSQLException)
			return (SQLException) e;
		// Every other exception is converted under the GENERAL category.
		return new DriverSQLException(ExceptionConverter.convert(e, ErrorCategory.GENERAL));
	}
}
