package LorreLor;

/**
 * A keyed or plain hash: bytes are added with update and the hash is taken with getHash.
 */
abstract class Hasher {

	/** Length of the hash in bits, or -1 if not known. */
	protected int bitLength;

	protected abstract void update(byte[] inbuf, int start, int length);

	protected abstract byte[] finish();

	/**
	 * Adds the bytes to the message.
	 */
	public void update(byte[] data) {
		// Adds the whole array, from offset 0.
		update(data, 0, data.length);
	}

	/**
	 * Finishes the message and returns its hash.
	 */
	public byte[] getHash() {
		// Whether the hasher can be used again afterwards depends on the subclass's finish.
		return finish();
	}
}
