package LorreLor;

/**
 * The direction of an ORDER BY column.
 */
public enum SortOrder
{
	/**
	 * SqlRenderer writes these names upper-cased as ASC and DESC, so renaming them changes the
	 * rendered SQL.
	 */
	Asc, Desc
}
