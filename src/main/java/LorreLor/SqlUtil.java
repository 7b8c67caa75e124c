package LorreLor;

import java.util.Arrays;

/**
 * Helpers shared by the parser and the dialects: names, data types and expressions.
 */
public final class SqlUtil
{
	private SqlUtil()
	{
	}

	/** The name a word or quoted identifier gives in the dialect; any other token is an error. */
	public static String parseIdentifier(Identifier id, SqlDialect dialect) throws Exception
	{
		// Numbers, strings, parameters and symbols are rejected here, so the dialect only ever
		// renders a plain or quoted name.
		if (id.kind != Identifier.Kind.WORD && id.kind != Identifier.Kind.QUOTED)
			throw TokenStream.unexpected(id);
		return dialect.renderIdentifier(id);
	}

	/**
	 * Reads a type name, taking the following words that continue one of the multi-word names
	 * listed (CHARACTER VARYING), then its numbers in parentheses: DECIMAL(10, 2).
	 */
	public static TypeSpec parseType(TokenStream stream, String[] typeNames) throws ConnectorException
	{
		Identifier first = stream.next();
		if (first.kind != Identifier.Kind.WORD)
			throw TokenStream.unexpected(first);
		String name = first.text.toUpperCase();
		// A word is joined only while the words so far equal or begin a listed name, so CHARACTER
		// VARYING is read whole and a following column word is left alone. Names in typeNames must
		// be upper case to match.
		while (stream.peek().kind == Identifier.Kind.WORD && continues(name + " " + stream.peek().text.toUpperCase(), typeNames))
			name = name + " " + stream.next().text.toUpperCase();

		int[] args = new int[0];
		if (stream.accept("("))
		{
			do
			{
				Identifier number = stream.next();
				if (number.kind != Identifier.Kind.NUMBER)
					throw TokenStream.unexpected(number);
				args = Arrays.copyOf(args, args.length + 1);
				// A token such as 10.5, or one past Integer.MAX_VALUE, makes parseInt throw
				// NumberFormatException.
				args[args.length - 1] = Integer.parseInt(number.text);
			}
			while (stream.accept(","));
			// The first token after "(" must be a number, so an empty list "()" is an error.
			stream.expect(")");
		}
		return new TypeSpec(name, args);
	}

	private static boolean continues(String words, String[] typeNames)
	{
		for (String typeName : typeNames)
			if (typeName.equals(words) || typeName.startsWith(words + " "))
				return true;
		return false;
	}

	/** The type with its length and scale when they are set: VARCHAR(20), DECIMAL(10,2), INT. */
	public static String renderType(String typeName, int length, int scale)
	{
		// Zero or less means no length, and the scale goes with it: ("DECIMAL", 0, 2) gives
		// DECIMAL, and ("DECIMAL", 10, 0) gives DECIMAL(10).
		if (length <= 0)
			return typeName;
		return typeName + "(" + length + (scale > 0 ? "," + scale : "") + ")";
	}

	public static String renderExpression(Expression expression, ExpressionRenderer renderer) throws Exception
	{
		return renderer.render(expression);
	}
}
