package LorreLor;

/**
 * A function that evaluates an expression with its parameters.
 */
public interface ExpressionFunction
{
	/**
	 * Both the expression and the result are text; failures throw ConnectorException.
	 */
	public String evaluate(String pExpression, String[] pParams) throws ConnectorException;
}
