package LorreLor;

/**
 * Array helpers.
 */
public final class ArrayUtil
{
	private ArrayUtil()
	{
	}

	/**
	 * Copies len bytes from src at srcPos to dest at destPos.
	 */
	public static void copy(byte[] src, int srcPos, byte[] dest, int destPos, int len)
	{
		System.arraycopy(src, srcPos, dest, destPos, len);
	}
}
