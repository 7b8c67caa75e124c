package LorreLor;

/**
 * The SHA-256 machinery: subclasses set the initial state in reset and the output length in
 * digestLength (bits); the digest is the first digestLength bits of the state.
 */
public abstract class DigestBase extends MessageDigestBase
{
	/** SHA-256 round constants. */
	private static final int[] ROUND_CONSTANTS = {
		0x428a2f98, 0x71374491, 0xb5c0fbcf, 0xe9b5dba5, 0x3956c25b, 0x59f111f1, 0x923f82a4, 0xab1c5ed5,
		0xd807aa98, 0x12835b01, 0x243185be, 0x550c7dc3, 0x72be5d74, 0x80deb1fe, 0x9bdc06a7, 0xc19bf174,
		0xe49b69c1, 0xefbe4786, 0x0fc19dc6, 0x240ca1cc, 0x2de92c6f, 0x4a7484aa, 0x5cb0a9dc, 0x76f988da,
		0x983e5152, 0xa831c66d, 0xb00327c8, 0xbf597fc7, 0xc6e00bf3, 0xd5a79147, 0x06ca6351, 0x14292967,
		0x27b70a85, 0x2e1b2138, 0x4d2c6dfc, 0x53380d13, 0x650a7354, 0x766a0abb, 0x81c2c92e, 0x92722c85,
		0xa2bfe8a1, 0xa81a664b, 0xc24b8b70, 0xc76c51a3, 0xd192e819, 0xd6990624, 0xf40e3585, 0x106aa070,
		0x19a4c116, 0x1e376c08, 0x2748774c, 0x34b0bcb5, 0x391c0cb3, 0x4ed8aa4a, 0x5b9cca4f, 0x682e6ff3,
		0x748f82ee, 0x78a5636f, 0x84c87814, 0x8cc70208, 0x90befffa, 0xa4506ceb, 0xbef9a3f7, 0xc67178f2};

	/** The eight hash words. */
	protected int[] state = new int[8];
	private byte[] buffer = new byte[64];
	private int bufferLength;
	/**
	 * Counts bytes, not bits; digest multiplies by 8.
	 */
	private long byteCount;
	private int[] schedule = new int[64];

	/**
	 * Empties the buffer and count; subclasses then set the initial state.
	 */
	@Override
	public void reset()
	{
		bufferLength = 0;
		byteCount = 0;
	}

	/**
	 * Copies the running hash into another digest, so the two can go on separately.
	 */
	protected void copyStateTo(DigestBase other)
	{
		System.arraycopy(state, 0, other.state, 0, 8);
		System.arraycopy(buffer, 0, other.buffer, 0, 64);
		other.bufferLength = bufferLength;
		other.byteCount = byteCount;
	}

	@Override
	protected void update(byte[] data, int offset, int len)
	{
		// Counted before the loop, since len is used up as the loop runs.
		byteCount += len;
		while (len > 0)
		{
			int copyLength = Math.min(len, 64 - bufferLength);
			System.arraycopy(data, offset, buffer, bufferLength, copyLength);
			offset += copyLength;
			len -= copyLength;
			bufferLength += copyLength;
			// A full 64-byte block is hashed at once, and processBlock sets bufferLength back to
			// 0.
			if (bufferLength == 64)
			{
				processBlock();
			}
		}
	}

	/**
	 * Pads and finishes the message, returns the digest and starts a new message.
	 */
	@Override
	protected byte[] digest()
	{
		long bits = byteCount * 8;
		// The 0x80 byte is always appended, even when the message is empty.
		buffer[bufferLength++] = (byte) 0x80;
		// No room for the 8-byte length: pad out this block and start another.
		if (bufferLength > 56)
		{
			while (bufferLength < 64)
			{
				buffer[bufferLength++] = 0;
			}
			processBlock();
		}
		while (bufferLength < 56)
		{
			buffer[bufferLength++] = 0;
		}
		for (int i = 0; i < 8; i++)
		{
			// The bit count goes into the last 8 bytes, most significant byte first.
			buffer[56 + i] = (byte) (bits >>> (56 - 8 * i));
		}
		processBlock();
		// digestLength is in bits: 256 gives 32 bytes, 224 gives 28 bytes, taken from the first 7
		// words.
		digestOutput = new byte[digestLength / 8];
		for (int i = 0; i < digestOutput.length; i++)
		{
			// Byte i is taken from word i/4, starting with its high byte.
			digestOutput[i] = (byte) (state[i >>> 2] >>> (8 * (3 - (i & 3))));
		}
		// Starts the next message; the returned array is also kept in digestOutput.
		reset();
		return digestOutput;
	}

	private void processBlock()
	{
		for (int i = 0; i < 16; i++)
		{
			// The first byte needs no mask, since its sign bits are shifted out by << 24.
			schedule[i] = (buffer[i * 4] << 24) | ((buffer[i * 4 + 1] & 0xff) << 16)
				| ((buffer[i * 4 + 2] & 0xff) << 8) | (buffer[i * 4 + 3] & 0xff);
		}
		for (int i = 16; i < 64; i++)
		{
			int s0 = Integer.rotateRight(schedule[i - 15], 7) ^ Integer.rotateRight(schedule[i - 15], 18) ^ (schedule[i - 15] >>> 3);
			int s1 = Integer.rotateRight(schedule[i - 2], 17) ^ Integer.rotateRight(schedule[i - 2], 19) ^ (schedule[i - 2] >>> 10);
			schedule[i] = schedule[i - 16] + s0 + schedule[i - 7] + s1;
		}
		int a = state[0], b = state[1], c = state[2], d = state[3];
		int e = state[4], f = state[5], g = state[6], h = state[7];
		for (int i = 0; i < 64; i++)
		{
			int t1 = h + (Integer.rotateRight(e, 6) ^ Integer.rotateRight(e, 11) ^ Integer.rotateRight(e, 25))
				+ ((e & f) ^ (~e & g)) + ROUND_CONSTANTS[i] + schedule[i];
			int t2 = (Integer.rotateRight(a, 2) ^ Integer.rotateRight(a, 13) ^ Integer.rotateRight(a, 22))
				+ ((a & b) ^ (a & c) ^ (b & c));
			h = g;
			g = f;
			f = e;
			e = d + t1;
			d = c;
			c = b;
			b = a;
			a = t1 + t2;
		}
		state[0] += a;
		state[1] += b;
		state[2] += c;
		state[3] += d;
		state[4] += e;
		state[5] += f;
		state[6] += g;
		state[7] += h;
		bufferLength = 0;
	}
}
