package LorreLor;

/**
 * An element known by a name.
 */
interface NamedElement extends Element
{
	/**
	 * The name the element is known by in its session.
	 */
	public String getName();
}
