package LorreLor;

import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * A QUIC packet (RFC 9000 §17) and the protection of its payload and header (RFC 9001 §5): the
 * payload is sealed with AEAD, then the first byte and the packet number are masked.
 */
abstract class Packet
{
	/** The first byte: header form, fixed bit, key phase, packet number length. */
	public int flags;
	public long packetNumber;
	/** The length of the packet on the wire, set by encode and decode. */
	public int packetLength;
	/** The frames the packet carries, in their wire form. */
	public byte[] payload = new byte[0];

	/** The number of bytes the packet number takes when sent (1 to 4). */
	public abstract int getPacketNumberLength();

	public abstract void encode(DataStream buf, PacketCrypto crypt);

	public abstract void decode(DataStream buf, PacketCrypto crypt);

	/**
	 * Writes the packet number and the sealed payload after the header begun at offset, then
	 * protects the header.
	 */
	protected void sealPayload(DataStream buf, int offset, AeadCipher cipher)
	{
		int pnLength = getPacketNumberLength();
		// The low two bits hold the length minus one, so 4 bytes set 0b11; they must be zero
		// beforehand for the OR to give that.
		flags |= pnLength - 1;
		int pnOffset = buf.position();
		// Big-endian, truncated to pnLength bytes: the number 0x1234 with length 2 writes 12 34.
		for (int i = pnLength - 1; i >= 0; i--)
			buf.writeByte((int)(packetNumber >> (8 * i)));
		// PADDING frames (zero bytes) so that the header protection sample (RFC 9001 §5.4.2) exists.
		byte[] plain = Arrays.copyOf(payload, Math.max(payload.length, 4 - pnLength));
		try
		{
			// The header with unmasked flags and packet number is the AEAD associated data;
			// header[0] is set again because the buffer holds the first byte written before the
			// length bits were added.
			byte[] header = Arrays.copyOfRange(buf.array(), offset, pnOffset + pnLength);
			header[0] = (byte)flags;
			buf.writeBytes(cipher.seal(packetNumber, header, plain));
			byte[] data = buf.array();
			// The sample starts 4 bytes after the start of the packet number whatever its length,
			// and takes 16 bytes; the padding and the 16-byte tag make sure they exist.
			byte[] mask = cipher.headerMask(Arrays.copyOfRange(data, pnOffset + 4, pnOffset + 20));
			// Header protection comes after sealing, since the sample is taken from the
			// ciphertext.
			data[offset] = (byte)(flags ^ (mask[0] & headerBits()));
			for (int i = 0; i < pnLength; i++)
				data[pnOffset + i] ^= mask[1 + i];
		}
		catch (GeneralSecurityException e)
		{
			throw new CryptoException("Failed to seal the packet: " + CryptoException.describe(e));
		}
	}

	/**
	 * Removes the header protection of the packet begun at offset (flags already read, the
	 * stream at the packet number) and reads the packet number, expanded to its full value
	 * (RFC 9000 §17.1).
	 */
	protected void readPacketNumber(DataStream buf, int offset, AeadCipher cipher) throws GeneralSecurityException
	{
		byte[] data = buf.array();
		int pnOffset = buf.position();
		byte[] mask = cipher.headerMask(Arrays.copyOfRange(data, pnOffset + 4, pnOffset + 20));
		// The first byte must be unmasked before pnLength is read, because the length sits in its
		// masked low bits.
		flags ^= mask[0] & headerBits();
		// Written back so that openPayload's associated data sees the unprotected header.
		data[offset] = (byte)flags;
		int pnLength = (flags & 0x03) + 1;
		long truncated = 0;
		for (int i = 0; i < pnLength; i++)
		{
			// Unmasked in place, again for the associated data.
			data[pnOffset + i] ^= mask[1 + i];
			truncated = (truncated << 8) | (buf.readByte() & 0xFF);
		}
		// The number nearest to the one expected next whose low bits match (RFC 9000 A.3).
		long window = 1L << (8 * pnLength);
		// With expected 0x123FE and one byte 0x10, window 256 gives 0x12310; that lies more than
		// 128 below expected, so the number becomes 0x12410.
		long expected = cipher.largestPacketNumber + 1;
		packetNumber = (expected & -window) | truncated;
		// The 2^62 bound keeps the result within the largest packet number, and the window bound
		// keeps it from going negative.
		if (packetNumber <= expected - window / 2 && packetNumber < (1L << 62) - window)
			packetNumber += window;
		else if (packetNumber > expected + window / 2 && packetNumber >= window)
			packetNumber -= window;
	}

	/**
	 * Opens the sealed payload from the stream's position to limit; the header from offset, now
	 * unprotected, is the associated data.
	 */
	protected void openPayload(DataStream buf, int offset, int limit, AeadCipher cipher) throws GeneralSecurityException
	{
		int start = buf.position();
		byte[] header = Arrays.copyOfRange(buf.array(), offset, start);
		// The payload becomes the plaintext frames; a bad tag makes open throw
		// GeneralSecurityException.
		payload = cipher.open(packetNumber, header, buf.array(), start, limit - start);
		// The stream is left at limit, past the tag.
		buf.position(limit);
	}

	protected void appendDetails(StringBuilder rep)
	{
		rep.append(" Payload(" + payload.length + " bytes)");
	}

	/** The first-byte bits the header protection covers: 4 in a long header, 5 in a short one. */
	private int headerBits()
	{
		// The bit 0x80 set marks a long header.
		return (flags & 0x80) != 0 ? 0x0f : 0x1f;
	}
}
