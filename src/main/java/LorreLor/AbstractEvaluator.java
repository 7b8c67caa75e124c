/*
 * Declares the operations an evaluator subclass must supply: execution keyed by an int function
 * code in object, flagged, query and all-int forms, plus a comparison and three int lookups; no
 * behaviour is defined here.
 */
package LorreLor;

/**
 * Base class for an expression evaluator.
 */
public abstract class AbstractEvaluator
{

	public abstract Result execute(int funcCode, Object cnx, Object operand1, Object operand2) throws Exception;

	public abstract Result executeWithFlag(int funcCode, Object cnx, Object operand1, Object operand2, boolean leftOperand) throws Exception;

	public abstract Result executeQuery(int funcCode, Object cnx, Object resultNode, Object currentNode, boolean strings) throws Exception;

	public abstract Result executeInts(int funcCode, int cnx, int operand1, int operand2) throws Exception;

	public abstract int compare(int cnx, int leftOperand, int rightOperand, String unit, boolean leftToRight);

	public abstract int getStatus(int strings);

	public abstract int getCode(int headers);

	public abstract int getLength(int size);
}
