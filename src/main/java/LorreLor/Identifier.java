package LorreLor;

/**
 * A token of SQL text: a word, a [bracketed] or "quoted" identifier (quoted, text without the
 * quotes), a string literal or number (text as written), a parameter, a symbol, or the end.
 */
public class Identifier
{
	enum Kind { WORD, QUOTED, STRING, NUMBER, PARAMETER, SYMBOL, END }

	public final boolean quoted;
	public final String text;
	final Kind kind;

	Identifier(Kind kind, String text)
	{
		this.kind = kind;
		this.text = text;
		// Only QUOTED tokens count as quoted.
		this.quoted = kind == Kind.QUOTED;
	}

	/** Whether the token is this word or symbol, in any case; quoted names never are. */
	public boolean isKeyword(String word)
	{
		// Quoted names never match keywords, so a quoted "select" can name a column.
		return (kind == Kind.WORD || kind == Kind.SYMBOL) && text.equalsIgnoreCase(word);
	}
}
