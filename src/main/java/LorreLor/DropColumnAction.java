/*
 * Records a drop of the given columns, with ifExists telling whether the IF EXISTS form was
 * written.
 */
package LorreLor;

/**
 * DROP [IF EXISTS] column.
 */
public class DropColumnAction extends ColumnAlterAction
{
	public final boolean ifExists;

	public DropColumnAction(ExpressionList<ColumnDef> columns, boolean ifExists)
	{
		super(columns, AlterType.DROP_COLUMN);
		this.ifExists = ifExists;
	}
}
