package LorreLor;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * The parameters of a prepared statement, in the order of their markers, typed by their bound
 * values and named in the schema's type names.
 */
public class ParameterMetaDataBase implements ParameterMetaData
{
	private final List<ParameterColumn> params;
	private final SchemaInfo schema;

	public ParameterMetaDataBase(List<ParameterColumn> sParams, SchemaInfo sSchema) throws SQLException
	{
		this.params = sParams;
		this.schema = sSchema;
	}

	/**
	 * Turns a 1-based JDBC index into a list position. Anything outside 1 to the parameter count
	 * throws, so every getter below rejects a bad index the same way.
	 */
	private ParameterColumn param(int param) throws SQLException
	{
		if (param < 1 || param > params.size())
			throw new SQLException("The parameter index " + param + " is out of range (1 to " + params.size() + ").");
		return params.get(param - 1);
	}

	@Override public int getParameterCount() throws SQLException { return params.size(); }
	@Override public int getParameterType(int param) throws SQLException { return param(param).getDataType(); }
	/**
	 * The name comes from the schema for the JDBC type of the bound value, so it changes when a
	 * value of another class is bound.
	 */
	@Override public String getParameterTypeName(int param) throws SQLException { return schema.typeName(getParameterType(param)); }
	@Override public String getParameterClassName(int param) throws SQLException { return MetaLayout.className(getParameterType(param)); }
	@Override public boolean isSigned(int param) throws SQLException { return MetaLayout.isSigned(getParameterType(param)); }
	/**
	 * The call is made only for its range check; nullability, precision, scale and mode are the
	 * same for every parameter.
	 */
	@Override public int isNullable(int param) throws SQLException { param(param); return parameterNullable; }
	@Override public int getPrecision(int param) throws SQLException { param(param); return 0; }
	@Override public int getScale(int param) throws SQLException { param(param); return 0; }
	@Override public int getParameterMode(int param) throws SQLException { param(param); return parameterModeIn; }
	@Override public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw new SQLException("Not a wrapper for " + iface.getName()); }
	@Override public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }
}
