package LorreLor;

/**
 * A SHA1 hash.
 */
public class Sha1Digest extends MessageDigestBase
{
	/** Round Constants */
	private static final int[] ROUND_CONSTANTS = new int[]{
														   0x5a827999, 0x6ed9eba1, 0x8f1bbcdc, 0xca62c1d6};
	/** Hash State */
	private int[] hashState = new int[20];
	/** Buffer for storing the data being digested */
	private byte[] buffer = new byte[64];
	/** Current bytes in the buffer */
	private int bufferLength = 0;
	/** Total bits processed in the high-order 32 bits. */
	private int countHigh = 0;
	/** Total bits processed in the low-order 32 bits. */
	private int countLow = 0;
	/** Was the digest finalized? */
	private boolean finished = false;
	/** Dynamically set up the schedule */
	private int[] schedule = new int[80];

	/**
	 * Constructor.
	 */
	public Sha1Digest()
	{
		// Length is in bits, giving 20 output bytes.
		digestLength = 160;
		reset();
	}

	/**
	 * See java.lang.Object#clone().
	 *
	 * @throws CloneNotSupportedException
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		Sha1Digest s = new Sha1Digest();
		// Copies every field so the clone can go on hashing without touching this instance.
		for (int i = 0; i < 20; i++)
		{
			s.hashState[i] = hashState[i];
		}
		s.bufferLength = bufferLength;
		for (int i = 0; i < buffer.length; i++)
		{
			s.buffer[i] = buffer[i];
		}
		s.countHigh = countHigh;
		s.countLow = countLow;
		s.finished = finished;
		for (int i = 0; i < schedule.length; i++)
		{
			s.schedule[i] = schedule[i];
		}
		return s;
	}

	/**
	 * Resets the state of the SHA1 object.
	 */
	@Override
	public void reset()
	{
		countLow = 0;
		countHigh = 0;
		bufferLength = 0;
		// Standard SHA-1 start values; only the first five of the 20 slots are used.
		hashState[0] = 0x67452301;
		hashState[1] = 0xefcdab89;
		hashState[2] = 0x98badcfe;
		hashState[3] = 0x10325476;
		hashState[4] = 0xc3d2e1f0;
		finished = false;
	}

	/**
	 * Returns the digest array, finalizing the hash on the first call.
	 *
	 * @return the digest array
	 */
	@Override
	protected byte[] digest()
	{
		// Both entry points check the flag, so when it is off no hashing takes place at all.
		if(!FeatureFlags.sha1Enabled)
			throw new CryptoException(702, "SHA1 is deprecated.");
		
		// Construct the hash
		if (!finished)
		{
			padBuffer();
			// zero sensitive data
			for (int i = 0; i < 64; ++i)
			{
				buffer[i] = 0;
			}
			countLow = 0;
			countHigh = 0;
			finished = true;
		}

		digestOutput = new byte[20];
		for (int i = 0; i < 20; ++i)
		{
			// Writes each state word big-endian; i=5 reads word 1 shifted by 16, which gives its
			// second byte.
			digestOutput[i] = (byte) (hashState[i >>> 2] >>> (8 * (3 - (i & 3))));
		}
		return digestOutput;
	}

	/**
	 * Adds data to the hash.
	 *
	 * @param data
	 * @param offset
	 * @param len
	 */
	@Override
	protected void update(byte[] data, int offset, int len)
	{
		if(!FeatureFlags.sha1Enabled)
			throw new CryptoException(702, "SHA1 is deprecated.");
		
		if (data == null)
		{
			throw new NullArgumentException("data");
		}

		while (len > 0)
		{
			// Fills the buffer only up to 64 bytes, so a long input is hashed one block per pass.
			int copyLength = Math.min(len, 64 - bufferLength);
			ArrayUtil.copy(data, offset, buffer, bufferLength, copyLength);
			offset += copyLength;
			len -= copyLength;
			bufferLength += copyLength;
			// The count is in bits; once the low word passes 2^31 it turns negative, and carrying
			// is spotted when the sign comes back to non-negative.
			int newLow = countLow + copyLength * 8;

			// Check for wrap and increment the high bits
			if (countLow < 0 && newLow >= 0)
			{
				// Sign bits indicate a roll-over
				countHigh++;
				// If the high word wraps as well, the message is past 2^64 bits and the rest of
				// the input is dropped.
				if (countHigh == 0)
				{
					return;
				}
			}
			countLow = newLow;
			if (bufferLength == 64)
			{
				processBlock();
			}
		}
	}

	/**
	 * Hashes 64-byte blocks.
	 */
	private void processBlock()
	{
		// Prepare the schedule block
		for (int i = 0; i < 16; ++i)
		{
			// The masks strip the sign extension of Java bytes before the bytes are combined into
			// one big-endian word.
			schedule[i] = (buffer[i * 4] << 24) & 0xff000000;
			schedule[i] |= (buffer[i * 4 + 1] << 16) & 0x00ff0000;
			schedule[i] |= (buffer[i * 4 + 2] << 8) & 0x0000ff00;
			schedule[i] |= buffer[i * 4 + 3] & 0x000000ff;
		}
		for (int i = 16; i < 80; ++i)
		{
			int temp = schedule[i - 3] ^ schedule[i - 8] ^ schedule[i - 14] ^ schedule[i - 16];
			// A left rotate by 1 of the XOR of earlier words, as SHA-1 requires.
			schedule[i] = (temp << 1) | (temp >>> 31);
		}
		// Start of the hash round
		int wa = hashState[0];
		int wb = hashState[1];
		int wc = hashState[2];
		int wd = hashState[3];
		int we = hashState[4];
		for (int i = 0; i < 20; ++i)
		{
			int temp = ((wa << 5) | (wa >>> 27)) + ((wb & wc) | (~wb & wd)) + we + schedule[i] + ROUND_CONSTANTS[0];
			we = wd;
			wd = wc;
			wc = (wb << 30) | (wb >>> 2);
			wb = wa;
			wa = temp;
		}
		for (int i = 20; i < 40; ++i)
		{
			int temp = ((wa << 5) | (wa >>> 27)) + (wb ^ wc ^ wd) + we + schedule[i] + ROUND_CONSTANTS[1];
			we = wd;
			wd = wc;
			wc = (wb << 30) | (wb >>> 2);
			wb = wa;
			wa = temp;
		}
		for (int i = 40; i < 60; ++i)
		{
			int temp = ((wa << 5) | (wa >>> 27)) + ((wb & wc) | (wb & wd) | (wc & wd)) + we + schedule[i] + ROUND_CONSTANTS[2];
			we = wd;
			wd = wc;
			wc = (wb << 30) | (wb >>> 2);
			wb = wa;
			wa = temp;
		}
		for (int i = 60; i < 80; ++i)
		{
			int temp = ((wa << 5) | (wa >>> 27)) + (wb ^ wc ^ wd) + we + schedule[i] + ROUND_CONSTANTS[3];
			we = wd;
			wd = wc;
			wc = (wb << 30) | (wb >>> 2);
			wb = wa;
			wa = temp;
		}
		hashState[0] += wa;
		hashState[1] += wb;
		hashState[2] += wc;
		hashState[3] += wd;
		hashState[4] += we;
		// Marks the buffer empty so update and padding can refill it.
		bufferLength = 0;
	}

	/**
	 * Pads the buffer for SHA calculation.
	 */
	private void padBuffer()
	{
		// More than 55 bytes leave no room for the 0x80 marker plus the 8-byte length, so an extra
		// block has to be hashed first.
		if (bufferLength > 55)
		{
			// need to process 2 blocks
			buffer[bufferLength++] = (byte) 0x80;
			while (bufferLength < 64)
			{
				buffer[bufferLength++] = 0;
			}
			processBlock();
			while (bufferLength < 56)
			{
				buffer[bufferLength++] = 0;
			}
		}
		else
		{
			buffer[bufferLength++] = (byte) 0x80;
			while (bufferLength < 56)
			{
				buffer[bufferLength++] = 0;
			}
		}
		// The 64-bit bit count goes into the last 8 bytes, big-endian.
		buffer[56] = (byte) (countHigh >>> 24);
		buffer[57] = (byte) (countHigh >>> 16);
		buffer[58] = (byte) (countHigh >>> 8);
		buffer[59] = (byte) (countHigh);
		buffer[60] = (byte) (countLow >>> 24);
		buffer[61] = (byte) (countLow >>> 16);
		buffer[62] = (byte) (countLow >>> 8);
		buffer[63] = (byte) (countLow);
		processBlock();
	}
}
