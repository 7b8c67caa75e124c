package LorreLor;

import java.util.ArrayList;
import java.util.List;

/**
 * The tokens of one SQL text, read one at a time; past the last one every read gives the end.
 */
public class TokenStream
{
	/**
	 * Always ends with exactly one END token, and position never moves past it.
	 */
	private final List<Identifier> tokens = new ArrayList<Identifier>();
	private int position;

	public TokenStream(String sql) throws ConnectorException
	{
		int i = 0;
		int n = sql.length();
		while (i < n)
		{
			char c = sql.charAt(i);
			int start = i;
			if (Character.isWhitespace(c))
				i++;
			else if (c == '[' || c == '"')
			{
				// A bracketed or double-quoted name runs to the first closing mark. There is no
				// escape for that mark inside, and the token text leaves out both marks.
				i = sql.indexOf(c == '[' ? ']' : '"', i + 1);
				// An unclosed name is reported as an unexpected end of statement.
				if (i < 0)
					throw unexpected(new Identifier(Identifier.Kind.END, ""));
				// The i++ steps past the closing mark.
				tokens.add(new Identifier(Identifier.Kind.QUOTED, sql.substring(start + 1, i++)));
			}
			else if (c == '\'')
			{
				// A doubled quote inside the literal is a quote, not its end.
				do
				{
					// After i++, i points just past the quote found; a quote there makes a doubled
					// pair and the search goes on from it. The token keeps the outer quotes and
					// any doubled quotes as written, e.g. 'it''s'.
					i = sql.indexOf('\'', i + 1);
					// Compared before the increment, so -1 from indexOf still ends in the error.
					if (i++ < 0)
						throw unexpected(new Identifier(Identifier.Kind.END, ""));
				}
				while (i < n && sql.charAt(i) == '\'');
				tokens.add(new Identifier(Identifier.Kind.STRING, sql.substring(start, i)));
			}
			else if (Character.isDigit(c) || c == '-' && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))
			{
				do
					i++;
				while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.'));
				tokens.add(new Identifier(Identifier.Kind.NUMBER, sql.substring(start, i)));
			}
			else if (Character.isLetter(c) || c == '_' || c == '@')
			{
				do
					i++;
				while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || sql.charAt(i) == '_'));
				tokens.add(new Identifier(c == '@' ? Identifier.Kind.PARAMETER : Identifier.Kind.WORD, sql.substring(start, i)));
			}
			else if (c == '?')
				tokens.add(new Identifier(Identifier.Kind.PARAMETER, sql.substring(start, ++i)));
			else
			{
				// Math.min keeps the last character from reading past the end. Only the four
				// listed pairs become one token, so || gives two SYMBOL tokens.
				String pair = sql.substring(i, Math.min(i + 2, n));
				i += pair.equals("<=") || pair.equals(">=") || pair.equals("<>") || pair.equals("!=") ? 2 : 1;
				tokens.add(new Identifier(Identifier.Kind.SYMBOL, sql.substring(start, i)));
			}
		}
		// Added even for empty text, so peek always has a token to return.
		tokens.add(new Identifier(Identifier.Kind.END, ""));
	}

	public Identifier peek()
	{
		return tokens.get(position);
	}

	public Identifier next()
	{
		Identifier token = peek();
		// At the end the position stays put, so reads past the last token keep giving END.
		if (token.kind != Identifier.Kind.END)
			position++;
		return token;
	}

	/** Reads the given word or symbol; any other token is a syntax error. */
	public Identifier expect(String word) throws ConnectorException
	{
		Identifier token = next();
		if (!token.isKeyword(word))
			throw unexpected(token);
		return token;
	}

	/** Reads the given word or symbol if it comes next. */
	boolean accept(String word)
	{
		// On no match nothing is consumed.
		if (!peek().isKeyword(word))
			return false;
		next();
		return true;
	}

	static ConnectorException unexpected(Identifier token)
	{
		// Returned, not thrown, so callers write throw unexpected(token). The end token has no
		// text to show, hence its own message.
		if (token.kind == Identifier.Kind.END)
			return ErrorFactory.create(ErrorCategory.QUERY, 0, "Unexpected end of statement.");
		return ErrorFactory.create(ErrorCategory.QUERY, 0, "Unexpected token '{0}'.", token.text);
	}
}
