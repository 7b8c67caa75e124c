package LorreLor;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One generation of QUIC packet protection keys (RFC 9001 §5): AES-128-GCM for the payload, with
 * the nonce = iv XOR packet number, and AES-ECB for the header protection mask.
 */
class AeadCipher
{
	/** The header protection key; a key update keeps it (RFC 9001 §6). */
	final byte[] hpKey;
	/** The largest packet number opened so far, the base for expanding truncated numbers. */
	long largestPacketNumber = -1;

	private final SecretKeySpec key;
	private final byte[] iv;
	private final Cipher hp;

	AeadCipher(byte[] key, byte[] iv, byte[] hpKey) throws GeneralSecurityException
	{
		this.key = new SecretKeySpec(key, "AES");
		// The iv is never changed: each nonce is built on a clone of it.
		this.iv = iv;
		this.hpKey = hpKey;
		hp = Cipher.getInstance("AES/ECB/NoPadding");
		hp.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hpKey, "AES"));
	}

	/** The header protection mask for a 16-byte sample of the sealed payload (RFC 9001 §5.4.3). */
	byte[] headerMask(byte[] sample) throws GeneralSecurityException
	{
		return hp.doFinal(sample);
	}

	/** Seals the payload; the header (first byte through packet number) is the associated data. */
	byte[] seal(long packetNumber, byte[] header, byte[] payload) throws GeneralSecurityException
	{
		return init(Cipher.ENCRYPT_MODE, packetNumber, header).doFinal(payload);
	}

	/** Opens a sealed payload; a payload or header changed on the way fails the tag check. */
	byte[] open(long packetNumber, byte[] header, byte[] data, int offset, int length) throws GeneralSecurityException
	{
		byte[] payload = init(Cipher.DECRYPT_MODE, packetNumber, header).doFinal(data, offset, length);
		// Moved only after the tag check passes, so a packet that fails to open never shifts the
		// base for expanding packet numbers.
		largestPacketNumber = Math.max(largestPacketNumber, packetNumber);
		return payload;
	}

	private Cipher init(int mode, long packetNumber, byte[] header) throws GeneralSecurityException
	{
		// The packet number goes big-endian into the last 8 bytes. For example, packet number 1
		// flips the lowest bit of the last iv byte.
		byte[] nonce = iv.clone();
		for (int i = 0; i < 8; i++)
			nonce[nonce.length - 1 - i] ^= (byte)(packetNumber >> (8 * i));
		// A fresh Cipher for each packet, because every call needs its own nonce.
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, key, new GCMParameterSpec(128, nonce));
		// The associated data must go in before doFinal processes the payload.
		cipher.updateAAD(header);
		return cipher;
	}
}
