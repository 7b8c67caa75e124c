/*
 * Presents a ConnectorException to JDBC callers as an SQLException with SQL state HY000 and the
 * error's code as its vendor code. Every query method walks records(), the cause chain from the
 * wrapped error downwards, keeping only the ConnectorExceptions in it.
 */
package LorreLor;

import cdata.jdbc.googlesearch.IDriverExceptionVisitor;
import cdata.jdbc.googlesearch.IDriverSQLException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The SQLException every driver error reaches its caller as; its records are the chain of
 * ConnectorExceptions, from the top.
 */
public class DriverSQLException extends SQLException implements IDriverSQLException
{
	private final ConnectorException error;

	public DriverSQLException(ConnectorException error)
	{
		super(error.getMessage(), "HY000", error.getCode(), error);
		this.error = error;
	}

	@Override
	public ConnectorException unwrap()
	{
		return error;
	}

	private List<ConnectorException> records()
	{
		List<ConnectorException> records = new ArrayList<ConnectorException>();
		// Other throwables in the chain are stepped over rather than ending the walk: a
		// ConnectorException caused by an IOException caused by another ConnectorException gives
		// two records.
		for (Throwable t = error; t != null; t = t.getCause())
			if (t instanceof ConnectorException)
				records.add((ConnectorException) t);
		return records;
	}

	@Override
	public boolean containsErrorSource(String errorSource)
	{
		// A record from the source whose own code is -1 reads as absent here.
		return getErrorCodeFromSource(errorSource) != -1;
	}

	@Override
	public boolean containsErrorCode(int errorCode)
	{
		for (ConnectorException record : records())
			if (record.getCode() == errorCode)
				return true;
		return false;
	}

	/**
	 * The code of the first record from the source, -1 when none is.
	 */
	@Override
	public int getErrorCodeFromSource(String errorSource)
	{
		for (ConnectorException record : records())
			if (SettingsUtil.equalsIgnoreCase(record.getSource(), errorSource))
				return record.getCode();
		return -1;
	}

	@Override
	public String findErrorProperty(String key)
	{
		for (ConnectorException record : records())
			if (record.getProperties().containsKey(key))
				return record.getProperties().get(key);
		return null;
	}

	/**
	 * One line a record: "source code: message".
	 */
	@Override
	public String formatErrorRecords()
	{
		StringBuilder sb = new StringBuilder();
		for (ConnectorException record : records())
			sb.append(record.getSource()).append(' ').append(record.getCode()).append(": ").append(record.getMessage()).append('\n');
		return sb.toString();
	}

	@Override
	public void visit(Object visitor) throws Exception
	{
		IDriverExceptionVisitor v = (IDriverExceptionVisitor) visitor;
		// Positions count from 0 at the top record; the exception's own message is reported once,
		// after all records.
		int pos = 0;
		for (ConnectorException record : records())
		{
			v.nextRecordFromTop(String.valueOf(record.getCode()), pos++, record.getMessage(), record.getSource(), record.getProperties());
		}
		v.exceptionInfo(getMessage());
	}
}
