/*
 * Records a parsed ADD COLUMN action, fixing its type to ADD_COLUMN through the base class and
 * keeping which optional keywords appeared.
 */
package LorreLor;

/**
 * ADD [COLUMN] [IF NOT EXISTS] column-definition.
 */
public class AddColumnAction extends ColumnAlterAction
{
	public final boolean columnKeyword;
	public final boolean ifNotExists;

	public AddColumnAction(ExpressionList<ColumnDef> columns, boolean columnKeyword, boolean ifNotExists)
	{
		super(columns, AlterType.ADD_COLUMN);
		this.columnKeyword = columnKeyword;
		this.ifNotExists = ifNotExists;
	}
}
