package LorreLor;

/**
 * Process-wide switches and defaults of the crypto and transport parts.
 */
public final class FeatureFlags
{
	/** Whether SHA-1 may still be used; off makes Sha1Digest refuse to hash. */
	public static boolean sha1Enabled = true;

	/** The connection id a short-header packet carries until one is set. */
	public static final byte[] DEFAULT_CONNECTION_ID = new byte[8];

	/** How long old read keys stay after a key update, in ms (RFC 9001 §6.5: about three PTOs). */
	public static long oldKeyMillis = 3000;

	/**
	 * Holds only static state, so a change applies to the whole process.
	 */
	private FeatureFlags()
	{
	}
}
