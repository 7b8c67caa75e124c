package LorreLor;

/**
 * A node of a session's tree, known by a name, under an optional parent.
 */
class NamedNode
{
	private final String name;
	private final NamedNode parent;
	private final Session session;

	public NamedNode(String name, NamedNode parent, Session session)
	{
		this.name = name;
		// A null parent marks a root of the tree.
		this.parent = parent;
		this.session = session;
	}

	public String getName()
	{
		return name;
	}

	public NamedNode getParent()
	{
		return parent;
	}

	public Session getSession()
	{
		return session;
	}
}
