/*
 * Named node built from just a name and a session, passing null as the middle constructor
 * argument.
 */
package LorreLor;

class DefaultNamedNode extends NamedNode implements NamedElement
{
	public DefaultNamedNode(String nodeName, Session session)
	{
		super(nodeName, null, session);
	}

}
