package LorreLor;

import java.sql.Types;

/**
 * One parameter of a prepared statement: the JDBC type of the value bound to it (a Long, Double,
 * Boolean or text, as the SQL model holds values; VARCHAR while unbound).
 */
public class ParameterColumn
{
	private final int dataType;

	public ParameterColumn(Object value)
	{
		// Long, Double and Boolean each map to their own JDBC type; anything else, null included,
		// reads as VARCHAR.
		dataType = value instanceof Long ? Types.BIGINT : value instanceof Double ? Types.DOUBLE
				: value instanceof Boolean ? Types.BOOLEAN : Types.VARCHAR;
	}

	public int getDataType()
	{
		return dataType;
	}
}
