package LorreLor;

/**
 * The output of an EXEC statement, named after the procedure it calls.
 */
public class CallNode extends Node2
{
	public CallNode(String procedure)
	{
		super(procedure);
	}
}
