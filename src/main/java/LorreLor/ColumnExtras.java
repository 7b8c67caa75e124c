package LorreLor;

/**
 * What a result column keeps of its script column beyond the JDBC metadata.
 */
public final class ColumnExtras
{
	private final boolean pseudoColumn;

	private ColumnExtras(boolean pseudoColumn)
	{
		this.pseudoColumn = pseudoColumn;
	}

	public static ColumnExtras of(ColumnDef column)
	{
		// Only the flag is copied; later changes to the column are not seen.
		return new ColumnExtras(column.isPseudoColumn());
	}

	public boolean isPseudoColumn()
	{
		return pseudoColumn;
	}
}
