package LorreLor;

/**
 * Rewrites a VARIENCE call as VAR, keeping the qualifier and arguments.
 */
final class VarianceFunction implements FunctionFactory {

	@Override
	public Expression apply(Node2 call) throws Exception {

		VarianceExpression stddevCall = (VarianceExpression) call;

		ExpressionList parameters = new ExpressionList();
		for (Expression parameter : stddevCall.getArguments()) {
			parameters.add(parameter);
		}
		return new VarianceExpression("VAR", stddevCall.getQualifier(), parameters);
	}

	@Override
	public boolean matches(Node2 node) {
		// Matches the spelling VARIENCE as written, case-insensitive.
		return node instanceof VarianceExpression && SettingsUtil.equalsIgnoreCase("VARIENCE", node.getName());
	}
}
