package LorreLor;

/**
 * An ALTER TABLE action on columns: its type and the columns it names.
 */
public abstract class ColumnAlterAction extends AlterAction
{
	private final ExpressionList<ColumnDef> columns;
	private final AlterType actionType;

	/**
	 * The list is kept, not copied, so later changes to it show through getColumns.
	 */
	protected ColumnAlterAction(ExpressionList<ColumnDef> columns, AlterType actionType)
	{
		this.columns = columns;
		this.actionType = actionType;
	}

	public ExpressionList<ColumnDef> getColumns()
	{
		return columns;
	}

	public AlterType getActionType()
	{
		return actionType;
	}
}
