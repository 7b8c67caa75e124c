package LorreLor;

/**
 * The TLS versions a mask can select: flags[i] is the bit that selects the JSSE protocol names[i].
 */
final class TlsVersions
{
	/**
	 * The two arrays are read in parallel: keep them the same length and in the same order.
	 */
	public static final int[] flags = {0x01, 0x02, 0x04, 0x08, 0x10};
	public static final String[] names = {"SSLv3", "TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3"};

	private TlsVersions()
	{
	}
}
