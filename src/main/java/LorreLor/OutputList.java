package LorreLor;

import java.util.ArrayList;

/**
 * The select list of a query, in the order written.
 */
public class OutputList extends ArrayList<StatementNode>
{
}
