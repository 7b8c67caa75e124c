/*
 * Read-only queries over a driver error: unwrap it to a ConnectorException, test error sources and
 * codes, look up properties, or format records.
 */
package cdata.jdbc.googlesearch;

import LorreLor.ConnectorException;

public interface IDriverSQLException {
	public ConnectorException unwrap();

	public boolean containsErrorSource(String errorSource);

	public boolean containsErrorCode(int errorCode);

	public int getErrorCodeFromSource(String errorSource);

	public String findErrorProperty(String key);

	public String formatErrorRecords();

	/**
	 * Takes any Object, so the compiler does not check the visitor's type.
	 */
	public void visit(Object visitor) throws Exception;
}
