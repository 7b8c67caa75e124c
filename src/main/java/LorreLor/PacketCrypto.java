package LorreLor;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The 1-RTT packet protection of one connection (RFC 9001 §5 and §6): the keys derived with HKDF
 * from the application traffic secrets TLS gave, the key phase, and the old read keys kept for a
 * while after a key update.
 */
class PacketCrypto
{
	private byte[] writeSecret;
	private byte[] readSecret;
	private AeadCipher writeCipher;
	private AeadCipher readCipher;
	private AeadCipher oldReadCipher;
	private int keyPhase;
	private long keyUpdatePacketNumber;
	private long oldKeyExpiry;

	/**
	 * @param writeSecret the traffic secret this side sends with (SHA-256 sized)
	 * @param readSecret the traffic secret the peer sends with
	 */
	public PacketCrypto(byte[] writeSecret, byte[] readSecret)
	{
		this.writeSecret = writeSecret;
		this.readSecret = readSecret;
	}

	/** Derives the packet protection keys from the secrets, once. */
	public void computeAppKeys() throws GeneralSecurityException
	{
		// A null readCipher means the keys are not yet derived; a second call keeps the current
		// keys, even if they have been updated.
		if (readCipher == null)
		{
			// The header protection key comes from the first secret and stays the same across key
			// updates.
			writeCipher = derive(writeSecret, expandLabel(writeSecret, "quic hp", 16));
			readCipher = derive(readSecret, expandLabel(readSecret, "quic hp", 16));
		}
	}

	/**
	 * Moves to the next generation of keys (secret = HKDF-Expand-Label(secret, "quic ku")), both
	 * ways; the header protection keys stay and the current read keys become the old ones.
	 */
	public void nextKeys() throws GeneralSecurityException
	{
		// Taken before readCipher is replaced; computeAppKeys must have run first, since the
		// current ciphers are read here.
		oldReadCipher = readCipher;
		// 32 bytes is the SHA-256 output length, so each new secret keeps the same size.
		writeSecret = expandLabel(writeSecret, "quic ku", 32);
		readSecret = expandLabel(readSecret, "quic ku", 32);
		writeCipher = derive(writeSecret, writeCipher.hpKey);
		readCipher = derive(readSecret, oldReadCipher.hpKey);
		// The new read keys carry on packet number decoding from where the old ones stopped.
		readCipher.largestPacketNumber = oldReadCipher.largestPacketNumber;
	}

	/**
	 * Records a key update: the new key phase, the packet number from which the new keys apply
	 * and when the old read keys expire.
	 */
	public void onKeyUpdate(long packetNumber, int keyPhase)
	{
		keyUpdatePacketNumber = packetNumber;
		this.keyPhase = keyPhase;
		// With the default of 3000 ms, the old keys expire 3 s after the update; nothing here
		// discards them, discardOldKeys does.
		oldKeyExpiry = System.currentTimeMillis() + FeatureFlags.oldKeyMillis;
	}

	public int getKeyPhase()
	{
		return keyPhase;
	}

	public AeadCipher getWriteCipher()
	{
		return writeCipher;
	}

	public AeadCipher getReadCipher()
	{
		return readCipher;
	}

	public AeadCipher getOldReadCipher()
	{
		return oldReadCipher;
	}

	public boolean hasOldKeys()
	{
		return oldReadCipher != null;
	}

	public void discardOldKeys()
	{
		oldReadCipher = null;
	}

	public long getOldKeyExpiry()
	{
		return oldKeyExpiry;
	}

	public long getKeyUpdatePacketNumber()
	{
		return keyUpdatePacketNumber;
	}

	/** AES-128-GCM keys: a 16-byte key and a 12-byte iv (RFC 9001 §5.1). */
	private static AeadCipher derive(byte[] secret, byte[] hpKey) throws GeneralSecurityException
	{
		return new AeadCipher(expandLabel(secret, "quic key", 16), expandLabel(secret, "quic iv", 12), hpKey);
	}

	/**
	 * HKDF-Expand-Label of TLS 1.3 (RFC 8446 §7.1) with SHA-256 and an empty context; one HMAC
	 * block serves the lengths used here (at most 32 bytes).
	 */
	static byte[] expandLabel(byte[] secret, String label, int length) throws GeneralSecurityException
	{
		byte[] name = ("tls13 " + label).getBytes(StandardCharsets.US_ASCII);
		Mac mac = Mac.getInstance("HmacSHA256");
		mac.init(new SecretKeySpec(secret, "HmacSHA256"));
		// HkdfLabel: a 2-byte length, then the label length. "tls13 quic key" is 14 bytes, so a
		// 16-byte key writes 0, 16, 14.
		mac.update(new byte[] {0, (byte)length, (byte)name.length});
		mac.update(name);
		// The empty context, then the block counter 1.
		mac.update(new byte[] {0, 1});
		// One 32-byte block, truncated: a length of 12 keeps its first 12 bytes.
		return Arrays.copyOf(mac.doFinal(), length);
	}
}
