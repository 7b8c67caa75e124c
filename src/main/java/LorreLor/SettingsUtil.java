package LorreLor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * Text, settings and byte helpers shared by the driver.
 */
public final class SettingsUtil
{
	private SettingsUtil()
	{
	}

	/**
	 * Reads a Java system property, or the default when it is not set.
	 */
	public static String getSetting(String name, String defaultValue)
	{
		return System.getProperty(name, defaultValue);
	}

	public static boolean isNullOrEmpty(String value)
	{
		return value == null || value.isEmpty();
	}

	public static boolean isEmpty(String value)
	{
		return isNullOrEmpty(value);
	}

	public static boolean isBlank(String value)
	{
		return value == null || value.trim().isEmpty();
	}

	public static String defaultIfEmpty(String value, String defaultValue)
	{
		return isNullOrEmpty(value) ? defaultValue : value;
	}

	public static boolean equalsIgnoreCase(String a, String b)
	{
		return a == null ? b == null : a.equalsIgnoreCase(b);
	}

	public static boolean stringsEqual(String a, String b)
	{
		return Objects.equals(a, b);
	}

	public static boolean toBoolean(String value, boolean defaultValue)
	{
		if (isBlank(value))
			return defaultValue;
		String v = value.trim();
		// After trimming, true, yes (any case) and 1 are true. Any other non-blank text, such as
		// "no", is false, not the default.
		return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equals("1");
	}

	/**
	 * Replaces {0}, {1}, ... with the arguments; other text, quotes included, is kept as is.
	 */
	public static String format(String pattern, Object... args)
	{
		if (pattern == null)
			return null;
		String result = pattern;
		// Placeholders are replaced in index order, so placeholder text inside an argument is
		// replaced too: format("{0}", "{1}", "x") gives "x". A null argument becomes "null".
		for (int i = 0; args != null && i < args.length; i++)
			result = result.replace("{" + i + "}", String.valueOf(args[i]));
		return result;
	}

	/**
	 * Splits on the literal delimiter; empty pieces are kept.
	 */
	public static String[] split(String value, String delimiter)
	{
		if (value == null)
			return new String[0];
		// The -1 limit keeps trailing empty pieces: "a||" gives ["a", "", ""]. A null value gives
		// an empty array.
		return value.split(Pattern.quote(delimiter), -1);
	}

	public static String replace(String value, String from, String to)
	{
		// An empty from leaves the value as is. String.replace would otherwise insert between
		// every character.
		return value == null || isNullOrEmpty(from) ? value : value.replace(from, to);
	}

	public static String urlEncode(String value)
	{
		try
		{
			// Null encodes as empty text. This is form encoding, so a space becomes +.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Lower case with the surrounding white space removed.
	 */
	public static String normalize(String value)
	{
		return value == null ? null : value.trim().toLowerCase();
	}

	/**
	 * Unquoted identifiers fold to upper case.
	 */
	public static String normalizeCase(String value)
	{
		return value == null ? null : value.toUpperCase();
	}

	public static String getTypeName(Object value)
	{
		return value == null ? "null" : value.getClass().getSimpleName();
	}

	public static String getMessage(Throwable e)
	{
		if (e == null)
			return "";
		// The class name stands in when there is no message. A null throwable gives "".
		return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
	}

	/**
	 * Copies the settings into the options; existing options are replaced only when overwrite is
	 * true.
	 */
	public static void merge(Map<String, String> settings, DefaultRow options, boolean overwrite)
	{
		if (settings == null)
			return;
		for (Map.Entry<String, String> entry : settings.entrySet())
		{
			// An option whose value reads as null counts as unset and is filled even when
			// overwrite is false.
			if (overwrite || options.get(entry.getKey()) == null)
				options.set(entry.getKey(), entry.getValue());
		}
	}

	public static byte[] getBytes(String value, String charset) throws UnsupportedEncodingException
	{
		return value.getBytes(charset);
	}

	public static String newString(byte[] value, String charset) throws UnsupportedEncodingException
	{
		return new String(value, charset);
	}

	/** Base64 text of the bytes. */
	public static String encodeBytes(byte[] value)
	{
		return Base64.getEncoder().encodeToString(value);
	}

	public static byte[] decodeBytes(String value)
	{
		// Only surrounding white space is trimmed. The basic decoder throws
		// IllegalArgumentException on line breaks or any other character outside the alphabet.
		return Base64.getDecoder().decode(value.trim().getBytes(StandardCharsets.US_ASCII));
	}
}
