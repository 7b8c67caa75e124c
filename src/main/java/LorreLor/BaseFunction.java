package LorreLor;

/**
 * Base of the script functions.
 */
public abstract class BaseFunction
{
}
