package LorreLor;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Locale;

/**
 * A point in time given in a query, read through DateTimeUtil's patterns.
 */
public final class DateValue
{
	private final LocalDateTime value;
	private final ZoneId zone;

	private DateValue(LocalDateTime value, ZoneId zone)
	{
		this.value = value;
		this.zone = zone;
	}

	public static DateValue now()
	{
		return new DateValue(LocalDateTime.now(), ZoneId.systemDefault());
	}

	/**
	 * @param text the date as written
	 * @param utc  whether the text is in UTC rather than the local zone
	 * @param invariant whether the text is read with the invariant (US) locale rather than the
	 *             default one
	 */
	public static DateValue parse(String text, boolean utc, boolean invariant) throws Exception
	{
		// Surrounding white space is trimmed before the patterns are tried.
		LocalDateTime value = DateTimeUtil.parseLocalDateTime(text.trim(), null, invariant ? Locale.US : Locale.getDefault());
		return new DateValue(value, utc ? ZoneOffset.UTC : ZoneId.systemDefault());
	}

	public long toEpochSeconds()
	{
		// A local time that the zone skips or repeats gets the offset java.time picks, so the
		// result can move by the size of the shift.
		return value.atZone(zone).toEpochSecond();
	}
}
