package LorreLor;

import java.util.List;

/**
 * A node of a parsed statement: an expression, a select item or a call, known by its name.
 */
public abstract class StatementNode
{
	private final String name;

	protected StatementNode(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	/** The rows the node carries; a node that only stands for columns has none. */
	public List<Object[]> getRows()
	{
		// Null, not an empty list: callers must test for null before reading rows.
		return null;
	}
}
