package LorreLor;

/**
 * A value written in a statement, or a parameter ("?" or "@name") that takes its value when bound.
 * The text is the SQL as written ('it''s', 42, TRUE, NULL, ?, @p1) and is rendered as it is.
 */
public class LiteralExpression extends Expression
{
	private final String text;
	private Object value;

	public LiteralExpression(Object value, String text)
	{
		// The written text is also the node's name.
		super(text);
		this.value = value;
		this.text = text;
	}

	/** A String, Long, Double, Boolean or null. */
	public Object getValue()
	{
		return value;
	}

	/** Binds a parameter. */
	public void setValue(Object value)
	{
		this.value = value;
	}

	public String getText()
	{
		return text;
	}

	public boolean isParameter()
	{
		// Only the text decides: a string literal '?' keeps its quotes, so it is not a parameter.
		return text.equals("?") || text.startsWith("@");
	}

	/** The name of an @name parameter; null for ? and for values. */
	public String getParameterName()
	{
		return text.startsWith("@") ? text.substring(1) : null;
	}
}
