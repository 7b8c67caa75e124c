/*
 * Rewrites a TRUNCATE call into a TRUNC call with the same arguments; matches selects the nodes
 * that apply then rewrites.
 */
package LorreLor;

final class Db2TruncFunction implements FunctionFactory
{
	@Override
	public Expression apply(StatementNode node) throws Exception {
		// The cast relies on matches having accepted the node first.
		VarianceExpression function = (VarianceExpression)node;
		// With a second argument, both are kept in order; otherwise only the last one is passed.
		if( function.hasSecondArg() )
			return new VarianceExpression("TRUNC", function.getFirstArg(), function.getLastArg());
		else
			return new VarianceExpression("TRUNC", function.getLastArg());
	}
	@Override
	public boolean matches(StatementNode node) {
		if( !(node instanceof VarianceExpression ) )
			return false;
		return SettingsUtil.equalsIgnoreCase("TRUNCATE", node.getName());
	}
}
