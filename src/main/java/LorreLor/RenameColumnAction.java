/*
 * Keeps the column being renamed and its new name; it gives its base an empty column-definition
 * list and the RENAME_COLUMN alter type.
 */
package LorreLor;

/**
 * RENAME [COLUMN] from TO to.
 */
public class RenameColumnAction extends ColumnAlterAction
{
	private final ColumnExpression from;
	private final ColumnExpression to;

	public RenameColumnAction(ColumnExpression from, ColumnExpression to)
	{
		super(new ExpressionList<ColumnDef>(), AlterType.RENAME_COLUMN);
		this.from = from;
		this.to = to;
	}

	public ColumnExpression getFrom()
	{
		return from;
	}

	public ColumnExpression getTo()
	{
		return to;
	}
}
