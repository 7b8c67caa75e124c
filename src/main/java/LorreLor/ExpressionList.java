package LorreLor;

import java.util.ArrayList;

/**
 * A list of the parts of a statement: function arguments, column definitions.
 */
public class ExpressionList<T> extends ArrayList<T>
{
}
