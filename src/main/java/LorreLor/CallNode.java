package LorreLor;

/**
 * The output of an EXEC statement, named after the procedure it calls.
 */
public class CallNode extends StatementNode
{
	public CallNode(String procedure)
	{
		// The procedure name becomes the node's name.
		super(procedure);
	}
}
