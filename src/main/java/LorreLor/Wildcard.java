package LorreLor;

/**
 * Matches text against a pattern in which * stands for any run of characters and ? for one.
 */
final class Wildcard
{
	public static boolean matches(String text, String pattern)
	{
		return matches(text, 0, pattern, 0);
	}

	private static boolean matches(String text, int t, String pattern, int p)
	{
		// An exhausted pattern matches only an exhausted text.
		if (p == pattern.length())
			return t == text.length();
		char c = pattern.charAt(p);
		if (c == '*')
			return matches(text, t, pattern, p + 1) || (t < text.length() && matches(text, t + 1, pattern, p));
		return t < text.length() && (c == '?' || c == text.charAt(t)) && matches(text, t + 1, pattern, p + 1);
	}
}
