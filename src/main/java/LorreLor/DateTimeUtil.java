package LorreLor;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAccessor;
import java.util.HashMap;
import java.util.Locale;

/**
 * Date-time util class holding the patterns used for parsing LocalDateTime values.
 */
public class DateTimeUtil
{
	/**
	 * Per thread, because HashMap is not synchronized. Parsers are keyed by input length and
	 * formatters by pattern.
	 */
	private static ThreadLocal<HashMap> parserCache = new ThreadLocal<HashMap>();
	private static ThreadLocal<HashMap> formatterCache = new ThreadLocal<HashMap>();

	/**
	 * Fallback patterns, tried in order.
	 */
	protected static final String[] PATTERNS = {
		"yyyy-MM-dd'T'HH:mm:ss",
		"yyyyMMdd'T'HHmmss",
		"yyyy-MM-dd'T'HH:mm:ss.SSS",
		"yyyy-MM-dd'T'HH:mm:ss",
		"yyyy-MM-dd'T'HHmmss.SSS",
		"yyyy-MM-dd'T'HH:mm",
		"yyyy-MM-dd hh:mm:ss.SSS a",
		"yyyy-MM-dd hh:mm:ss a",
		"MM/dd/yy hh:mm:ss.SSS a",
		"MM/dd/yy HH:mm:ss.SSS a",
		"MM/dd/yy HH:mm:ss a",
		"MM/dd/yy hh:mm:ss a",
		"MM/dd/yy HH:mm:ss.SSS",
		"MM/dd/yy HH:mm:ss",
		"MM/dd/yy HH:mm",
		"MM/dd/yy",
		"MM/dd/yyyy hh:mm:ss.SSS a",
		"MM/dd/yyyy hh:mm:ss a",
		"MM/dd/yyyy HH:mm:ss.SSS a",
		"MM/dd/yyyy HH:mm:ss a",
		"MM/dd/yyyy HH:mm:ss.SSS",
		"MM/dd/yyyy HH:mm:ss",
		"MM/dd/yyyy HH:mm",
		"MM/dd/yyyy",
		"MMM dd, yyyy",
		"MMM dd yyyy",
		"MMM dd yyyy hh:mma",
		"MMM dd yyyy hh:mm a",
		"MMM dd HH:mm",
		"yyyy-MM-dd HH:mm:ss.SSS",
		"yyyy-MM-dd HH:mm:ss",
		"yyyy-MM-dd HHmmss.SSS",
		"yyyy-MM-dd HH:mm",
		"yyyy-MM-dd",
		"yyyy/MM/dd HH:mm:ss",
		"yyyy/MM/dd'T'HH:mm:ss",
		"yyyy/MM/dd",
		"MM-dd-yy HH:mm:ss a",
		"MM-dd-yy HH:mm:ss",
		"MM-dd-yy HH:mm",
		"MM-dd-yy",
		"MM-dd-yyyy hh:mm:ss a",
		"MM-dd-yyyy HH:mm:ss a",
		"MM-dd-yyyy HH:mm:ss",
		"MM-dd-yyyy HH:mm",
		"MM-dd-yyyy",
		"d-MMM-yy",
		"HH:mm:ss",
		"EEE dd MMM yyyy HH:mm:ss",
		"EEE, dd MMM yy HH:mm:ss",
		"EEE, MMM dd yy HH:mm:ss",
		"dd.MM.yyyy"
	};

	/**
	 * Converts DateTime Value to a platform specific datetime object.
	 *
	 * @param rawValue is the raw string
	 * @param dateFormats are the date formats
	 * @param locale is current locale of interpreter
	 * @return java.time.LocalDateTime instance
	 * @throws DateParseException if the string is invalid
	 */
	public static LocalDateTime parseLocalDateTime(String rawValue, String[] dateFormats, Locale locale) throws Exception
	{
		LocalDateTime instance = null;

		if (SettingsUtil.isNullOrEmpty(rawValue))
		{
			throw new DateParseException("The date value is null or empty");
		}

		int len = rawValue.length();
		HashMap parserCache = getParserCache();
		// Tries the last pattern that worked for this input length first; on failure it falls back
		// to the full search.
		DateTimeFormatter format = (DateTimeFormatter)parserCache.get(len);

		if (format != null)
		{
			// check that the locale is the same as what is used in the parser
			if(!SettingsUtil.stringsEqual(format.getLocale().toString(), locale.toString()))
			{
				// Replaces the cached entry, so a thread that switches locales keeps rebuilding
				// this entry.
				format = format.withLocale(locale);
				parserCache.put(len, format);
			}
			try
			{
				instance = parse(rawValue, format);
			}
			catch (Exception e)
			{
				instance = null;
			}
			if (instance != null) // have we found the right parser from cache
			{
				// then return and get out
				return instance;
			}
		}

		if(dateFormats != null && dateFormats.length > 0)
		{
			// try the caller's patterns, skipping the numeric formats
			for (int i = 0; i < dateFormats.length; ++i)
			{
				// A null entry in dateFormats throws here, because this line is outside the try.
				String fmt = dateFormats[i];
				// These names are numeric timestamp formats, not patterns, so they are skipped
				// here.
				if(fmt.equals("UNIX") ||
				   fmt.equals("UNIXMILIS") ||
				   fmt.equals("UNIX_17") ||
				   fmt.equals("TICKS") ||
				   fmt.equals("FILETICKS"))
				{
					continue;
				}
				try
				{
					format = DateTimeFormatter.ofPattern(fmt, locale);
					instance = parse(rawValue, format);
				}
				catch (Exception e)
				{
					instance = null;
				}
				if (instance != null)
				{
					if (format != null)
					{
						parserCache.put(len, format);
					}
					return instance;
				}
			}
		}

		// if user specified format not found, then resort to pre-specified patterns
		for (int i = 0; i < PATTERNS.length; ++i)
		{
			try
			{
				format = DateTimeFormatter.ofPattern(PATTERNS[i], locale);
				instance = parse(rawValue, format);
			}
			catch (Exception e)
			{
				instance = null;
			}
			if (instance != null)
			{
				if (format != null)
				{
					// A later input of the same length will try this pattern first.
					parserCache.put(len, format);
				}
				return instance;
			}
		}

		// No pattern matched
		throw new DateParseException(SettingsUtil.format("Error parsing LocalDateTime value [{0}].", rawValue));
	}

	/**
	 * Parses with the pattern; a pattern without a time reads the date at midnight, and one
	 * without a date reads the time on today's date.
	 */
	private static LocalDateTime parse(String rawValue, DateTimeFormatter format)
	{
		TemporalAccessor value = format.parseBest(rawValue, LocalDateTime::from, LocalDate::from, LocalTime::from);
		if (value instanceof LocalTime)
			return ((LocalTime)value).atDate(LocalDate.now());
		return value instanceof LocalDate ? ((LocalDate)value).atStartOfDay() : (LocalDateTime)value;
	}

	/**
	 * Convert a localdatetime object to a string with the given pattern. The output locale is Locale.US
	 * @param localDateTime - localdatetime object instance
	 * @param pattern - the pattern to use to format the date
	 */
	public static String formatDateTime(LocalDateTime localDateTime, String pattern)
	{
		return formatDateTimeWithLocale(localDateTime, pattern, Locale.US);
	}

	public static String formatDateTimeWithLocale(LocalDateTime localDateTime, String pattern, Locale outputLocale)
	{
		DateTimeFormatter dateTimeFormatter = null;
		HashMap cache = getFormatterCache();
		if (cache.containsKey(pattern))
		{
			dateTimeFormatter = (DateTimeFormatter)cache.get(pattern);
			if(!SettingsUtil.stringsEqual(dateTimeFormatter.getLocale().toString(), outputLocale.toString()))
			{
				// cached formatter Locale is not matching what we need
				// then clone and set new locale into cache and continue
				dateTimeFormatter = dateTimeFormatter.withLocale(outputLocale);
				cache.put(pattern, dateTimeFormatter);
			}
		}
		else
		{
			dateTimeFormatter = DateTimeFormatter.ofPattern(pattern, outputLocale);
			cache.put(pattern, dateTimeFormatter);
		}

		// Throws if localDateTime is null.
		return localDateTime.format(dateTimeFormatter);
	}

	private static HashMap getParserCache()
	{
		if (parserCache.get() == null)
		{
			parserCache.set(new HashMap());
		}
		return parserCache.get();
	}

	private static HashMap getFormatterCache()
	{
		if (formatterCache.get() == null)
		{
			formatterCache.set(new HashMap());
		}
		return formatterCache.get();
	}
}
