package LorreLor;

/**
 * A data type as written in a column definition: its name and the numbers in parentheses
 * (length, scale).
 */
public class TypeSpec
{
	private final String name;
	private final int[] args;

	public TypeSpec(String name, int[] args)
	{
		this.name = name;
		// The array is kept as passed, and getArgs returns that same array, so a change by either
		// side shows in the other. parseType passes an empty array when there are no parentheses.
		this.args = args;
	}

	public String getName()
	{
		return name;
	}

	public int[] getArgs()
	{
		return args;
	}
}
