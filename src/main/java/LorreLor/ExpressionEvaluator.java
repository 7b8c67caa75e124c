/*
 * Evaluates an expression by returning SettingsUtil.normalize of its text; the parameters are
 * ignored.
 */
package LorreLor;

public class ExpressionEvaluator extends BaseFunction implements ExpressionFunction
{

	public String evaluate(String pExpression, String[] pParams)
	throws ConnectorException
	{
		return SettingsUtil.normalize(pExpression);
	}
}
