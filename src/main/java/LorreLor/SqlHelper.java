package LorreLor;

import java.util.ArrayList;
import java.util.List;

/**
 * The function rewrites of a dialect; the base helper has none.
 */
public class SqlHelper
{
	protected final List<FunctionFactory> functions = new ArrayList<FunctionFactory>();

	/** The node as the first rewrite that matches it gives it, or the node itself. */
	public Expression rewrite(Expression node) throws Exception
	{
		// List order sets precedence. Only the first match applies, and its result is not
		// rewritten again.
		for (FunctionFactory function : functions)
			if (function.matches(node))
				return function.apply(node);
		return node;
	}
}
