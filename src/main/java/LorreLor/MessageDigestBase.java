package LorreLor;

/**
 * A message digest: bytes are added with update and the hash is taken with getDigest.
 */
public abstract class MessageDigestBase
{
	/** Length of the digest in bits. */
	protected int digestLength;
	/** The digest last computed. */
	protected byte[] digestOutput;

	/**
	 * Starts a new message.
	 */
	public abstract void reset();

	protected abstract void update(byte[] data, int offset, int len);

	protected abstract byte[] digest();

	/**
	 * Adds the bytes to the message.
	 */
	public void update(byte[] data)
	{
		// Adds the whole array, from offset 0.
		update(data, 0, data.length);
	}

	/**
	 * Finishes the message and returns its digest.
	 */
	public byte[] getDigest()
	{
		// Whether taking the digest resets the state is up to the subclass's digest.
		return digest();
	}
}
