package LorreLor;

import java.util.ArrayList;

/**
 * The parameters of a statement, in the order they are bound.
 */
public class ParameterList extends ArrayList<QueryParameter>
{
}
