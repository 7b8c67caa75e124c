package LorreLor;

/**
 * A script operation: what a script's call or push element runs, by the name it is registered
 * under.
 */
public interface ConnectionListener
{
	void execute(ConnectorRequest request) throws ConnectorException;

	default String getDescription()
	{
		// Operations that give no description answer null.
		return null;
	}
}
