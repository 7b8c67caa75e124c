package LorreLor;

import java.nio.BufferUnderflowException;
import java.util.Arrays;

/**
 * A growable byte buffer read and written in network byte order, with the QUIC variable-length
 * integers of RFC 9000 §16. The limit is the end of the bytes held; a write past it moves it.
 */
class DataStream
{
	private byte[] data;
	private int position;
	private int limit;

	/** An empty stream to write to. */
	public DataStream()
	{
		data = new byte[64];
	}

	/** A stream to read the given bytes from. */
	public DataStream(byte[] bytes)
	{
		// The given array is used without a copy, so writes change the caller's bytes.
		data = bytes;
		limit = bytes.length;
	}

	public int position()
	{
		return position;
	}

	public void position(int position)
	{
		this.position = position;
	}

	public int limit()
	{
		return limit;
	}

	/** The backing array; its bytes up to the limit are the stream's. */
	public byte[] array()
	{
		return data;
	}

	public byte readByte()
	{
		if (position >= limit)
			throw new BufferUnderflowException();
		return data[position++];
	}

	public byte[] readBytes(int length)
	{
		if (length > limit - position)
			throw new BufferUnderflowException();
		position += length;
		// Returns a copy, so later writes do not change it.
		return Arrays.copyOfRange(data, position - length, position);
	}

	public int readInt()
	{
		// The cast keeps the low 32 bits, so a first byte of 0x80 or above gives a negative int.
		return (int)readFixed(4);
	}

	public long readLong()
	{
		return readFixed(8);
	}

	/** Reads a variable-length integer: the two top bits of its first byte give its length. */
	public long readVarInt()
	{
		int first = readByte() & 0xFF;
		long value = first & 0x3F;
		// The loop reads 1, 2, 4 or 8 bytes in all. For example, 0x7b 0xbd: the top bits are 01,
		// so 2 bytes, and the value is 0x3bbd = 15293.
		for (int i = 1; i < 1 << (first >> 6); i++)
			value = (value << 8) | (readByte() & 0xFF);
		return value;
	}

	private long readFixed(int length)
	{
		long value = 0;
		for (int i = 0; i < length; i++)
			value = (value << 8) | (readByte() & 0xFF);
		return value;
	}

	public void writeByte(int b)
	{
		// Full: the array doubles, so capacity runs 64, 128, 256 and so on.
		if (position == data.length)
			data = Arrays.copyOf(data, data.length * 2);
		data[position++] = (byte)b;
		// A write inside the held bytes leaves the limit where it is.
		limit = Math.max(limit, position);
	}

	public void writeBytes(byte[] bytes)
	{
		for (byte b : bytes)
			writeByte(b);
	}

	public void writeInt(int value)
	{
		writeFixed(value, 4);
	}

	public void writeLong(long value)
	{
		writeFixed(value, 8);
	}

	/** Writes a variable-length integer in the fewest bytes (1, 2, 4 or 8) that hold it. */
	public void writeVarInt(long value)
	{
		int length = varIntLength(value);
		// The two top bits are log2 of the length: 00, 01, 10, 11 for 1, 2, 4, 8 bytes.
		writeFixed(value | ((long)Integer.numberOfTrailingZeros(length) << (8 * length - 2)), length);
	}

	private void writeFixed(long value, int length)
	{
		// Most significant byte first; the cast to byte keeps the low 8 bits.
		for (int i = length - 1; i >= 0; i--)
			writeByte((int)(value >> (8 * i)));
	}

	/** The number of bytes writeVarInt takes for value (values up to 2^62-1). */
	public static int varIntLength(long value)
	{
		return value < 0x40 ? 1 : value < 0x4000 ? 2 : value < 0x40000000 ? 4 : 8;
	}
}
