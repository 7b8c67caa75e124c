package LorreLor;

/**
 * ALTER column SET DATA TYPE type.
 */
public class AlterColumnAction extends ColumnAlterAction
{
	public AlterColumnAction(ExpressionList<ColumnDef> columns)
	{
		super(columns, AlterType.ALTER_COLUMN);
	}
}
