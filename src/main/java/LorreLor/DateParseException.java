package LorreLor;

/**
 * A date or time value that none of the patterns reads.
 */
public class DateParseException extends Exception
{
	public DateParseException(String message)
	{
		super(message);
	}
}
