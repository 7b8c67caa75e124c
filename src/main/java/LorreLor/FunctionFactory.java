package LorreLor;

/**
 * A rewrite of a function call that a dialect applies while rendering: matches picks the call,
 * apply gives the expression written in its place.
 */
public interface FunctionFactory
{
	Expression apply(StatementNode node) throws Exception;

	/**
	 * A true result means apply gives the expression written for this node.
	 */
	boolean matches(StatementNode node);
}
