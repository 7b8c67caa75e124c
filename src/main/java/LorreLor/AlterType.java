package LorreLor;

/**
 * What an ALTER TABLE column action does.
 */
public enum AlterType
{
	ADD_COLUMN, ALTER_COLUMN, DROP_COLUMN, RENAME_COLUMN
}
