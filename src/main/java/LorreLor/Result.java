package LorreLor;

/**
 * The outcome of an evaluator operation.
 */
public interface Result
{
}
