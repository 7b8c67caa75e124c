package LorreLor;

/**
 * A failure in the crypto and transport parts; unchecked, with an optional numeric code.
 */
public class CryptoException extends RuntimeException
{
	private final int code;

	public CryptoException(String message)
	{
		// A message alone gives code 0.
		this(0, message);
	}

	public CryptoException(int code, String message)
	{
		super(message);
		this.code = code;
	}

	/**
	 * Wraps a failure; the message describes it.
	 */
	public CryptoException(Throwable cause)
	{
		super(describe(cause), cause);
		this.code = 0;
	}

	public int getCode()
	{
		return code;
	}

	/**
	 * The class and message of an exception, for wrapping it in a new message.
	 */
	public static String describe(Throwable e)
	{
		// The simple name drops the package, as in "IOException: message".
		return e.getClass().getSimpleName() + ": " + SettingsUtil.getMessage(e);
	}
}
