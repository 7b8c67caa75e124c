package LorreLor;

/**
 * Thrown when a required argument is null.
 */
public class NullArgumentException extends IllegalArgumentException
{
	public NullArgumentException(String name)
	{
		// For the name x, the message is "x must not be null".
		super(name + " must not be null");
	}
}
