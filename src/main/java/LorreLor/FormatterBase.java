package LorreLor;

/**
 * Base of the value formatters.
 */
public abstract class FormatterBase {
}
