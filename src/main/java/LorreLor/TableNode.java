package LorreLor;

/**
 * The select item that stands for a whole table (SELECT *), named after the table; it carries
 * no rows, only the table's columns.
 */
public class TableNode extends StatementNode
{
	public TableNode(String table)
	{
		// getRows is not overridden, so a TableNode always gives null rows.
		super(table);
	}
}
