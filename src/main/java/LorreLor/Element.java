package LorreLor;

/**
 * A part of a session.
 */
interface Element
{
	/**
	 * The session this element is part of.
	 */
	public Session getSession();
}
