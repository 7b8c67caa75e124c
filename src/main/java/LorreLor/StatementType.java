package LorreLor;

/**
 * The kinds of statement the parser takes.
 */
public enum StatementType
{
	/**
	 * Only these four kinds; a statement of any other kind has no type here.
	 */
	SELECT, EXEC, DELETE, DROP
}
