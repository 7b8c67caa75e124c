package LorreLor;

/**
 * The identity clause of a column definition: whether the column is an identity, and its name.
 */
public class IdentityClause
{
	private final String name;
	private final boolean identity;

	/**
	 * The name and the identity flag are fixed once built.
	 */
	public IdentityClause(String name, boolean identity)
	{
		this.name = name;
		this.identity = identity;
	}

	public String getName()
	{
		return name;
	}

	public boolean isIdentity()
	{
		return identity;
	}
}
