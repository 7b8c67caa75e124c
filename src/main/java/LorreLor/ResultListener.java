package LorreLor;

/**
 * Told of each row a ResultParser has filled into the request's record.
 */
public interface ResultListener
{
	/**
	 * Called once per row, after that row's values are set in the record. An exception thrown here
	 * ends the parse.
	 */
	void paginate(ConnectorRequest request) throws ConnectorException;
}
