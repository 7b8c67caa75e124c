package LorreLor;

/**
 * One side of a comparison as the URL builder reads it: a column, or a literal's text.
 */
public class ParsedOperand
{
	public ConfigParser.OperandKind kind = ConfigParser.OperandKind.NONE;
	public ColumnDef column;
	public String text;
}
