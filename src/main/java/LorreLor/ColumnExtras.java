package LorreLor;

/**
 * What a result column keeps of its script column beyond the JDBC metadata.
 */
public final class ColumnExtras
{
	private final boolean pseudoColumn;
	private final String xpath;

	private ColumnExtras(boolean pseudoColumn, String xpath)
	{
		this.pseudoColumn = pseudoColumn;
		this.xpath = xpath;
	}

	public static ColumnExtras of(ColumnDef column)
	{
		return new ColumnExtras(column.isPseudoColumn(), column.getAttr("other:xpath"));
	}

	public boolean isPseudoColumn()
	{
		return pseudoColumn;
	}

	public String getXpath()
	{
		return xpath;
	}
}
