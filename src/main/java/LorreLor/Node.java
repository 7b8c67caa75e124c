package LorreLor;

/**
 * A node in a tree structure.
 */
public interface Node
{
	public Object getValue();

	public void setValue(Object value);

	public void setOwner(Object owner);

	public boolean isEmpty();

	/**
	 * Returns an int status; its meaning is left to implementations.
	 */
	public int attach(Node parent, Session session);

	public int size();

	public int depth();
}
