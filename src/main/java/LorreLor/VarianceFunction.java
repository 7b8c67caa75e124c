/*
 * Rewrites a call named VARIENCE, matched case-insensitively, into a new VarianceExpression named
 * VAR. The new expression keeps the same qualifier and gets a copy of the argument list.
 */
package LorreLor;

final class VarianceFunction implements FunctionFactory {

	@Override
	public Expression apply(StatementNode call) throws Exception {

		VarianceExpression varianceCall = (VarianceExpression) call;

		ExpressionList parameters = new ExpressionList();
		for (Expression parameter : varianceCall.getArguments()) {
			parameters.add(parameter);
		}
		return new VarianceExpression("VAR", varianceCall.getQualifier(), parameters);
	}

	@Override
	public boolean matches(StatementNode node) {
		return node instanceof VarianceExpression && SettingsUtil.equalsIgnoreCase("VARIENCE", node.getName());
	}
}
