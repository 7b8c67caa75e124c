/*
 * Checks the crypto classes against fixed published output and against javax.crypto. Digests go
 * through the digest helper, which feeds the US-ASCII bytes in one update and hex-encodes
 * getDigest. The Salsa20 tests read the keystream by enciphering zeros in keystream, which inits
 * the cipher and then makes two processBytes calls, so a read split across calls must carry on
 * where the first call stopped. The SHA-1 flag test switches the static FeatureFlags.sha1Enabled
 * off and turns it back on in finally, so tests that run later still see it on.
 */
package LorreLor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * Aes256Cipher, Salsa20Cipher, Sha1Digest, Sha224Digest and HmacHasher against published vectors.
 */
public class CryptoTest
{
	/** FIPS 180 "abc", and the 56-byte message whose padding needs a second block. */
	private static final String ABC = "abc";
	/**
	 * Fifty-six bytes, plus the one padding byte and the eight length bytes, comes to 65, which is
	 * more than one 64-byte block, so this message checks the two-block padding path.
	 */
	private static final String LONG = "abcdbcdecdefdefgefghfghighijhijkijkljklmklmnlmnomnopnopq";

	private static byte[] hex(String s)
	{
		// HexFormat.parseHex throws IllegalArgumentException on an odd length or a non-hex
		// character, so a mistyped vector fails loudly rather than comparing against short data.
		return HexFormat.of().parseHex(s);
	}

	private static String digest(MessageDigestBase d, String text)
	{
		// The whole message goes in one update before getDigest, so these digests test a
		// single-call feed and not chunked input.
		d.update(text.getBytes(StandardCharsets.US_ASCII));
		return HexFormat.of().formatHex(d.getDigest());
	}

	@Test
	public void sha1GivesFipsDigests()
	{
		assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", digest(new Sha1Digest(), ABC));
		assertEquals("84983e441c3bd26ebaae4aa1f95129e5e54670f1", digest(new Sha1Digest(), LONG));
	}

	@Test
	public void sha1RefusedWhileFlagIsOff()
	{
		Sha1Digest d = new Sha1Digest();
		// The flag is cleared after construction, so the refusal has to come at update and
		// getDigest time and not when the object is built.
		FeatureFlags.sha1Enabled = false;
		try
		{
			CryptoException e = assertThrows(CryptoException.class, () -> d.update(new byte[1]));
			// The refusal must carry error code 702, not just any CryptoException.
			assertEquals(702, e.getCode());
			assertThrows(CryptoException.class, d::getDigest);
		}
		finally
		{
			// Restored in finally so a failed assertion cannot leave SHA-1 disabled for the rest
			// of the run.
			FeatureFlags.sha1Enabled = true;
		}
	}

	@Test
	public void sha224GivesFipsDigests()
	{
		Sha224Digest d = new Sha224Digest();
		assertEquals("23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7", digest(d, ABC));
		// the same object hashes a second message from the start
		assertEquals("75388b16512776cc5dba5da1fd890150b0c6455cb4f58b1952522525", digest(d, LONG));
	}

	@Test
	public void hmacGivesRfcValues()
	{
		byte[] data = "what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII);
		// The algorithm name is given in lower case here and in mixed case for SHA-1, with null
		// here and an empty string there as the second argument; both forms must produce the
		// reference MACs.
		HmacHasher sha256 = new HmacHasher("hmacsha256", null);
		sha256.setKey("Jefe".getBytes(StandardCharsets.US_ASCII));
		sha256.update(data);
		// RFC 4231 test case 2
		assertArrayEquals(hex("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843"), sha256.getHash());
		HmacHasher sha1 = new HmacHasher("HmacSHA1", "");
		sha1.setKey("Jefe".getBytes(StandardCharsets.US_ASCII));
		sha1.update(data);
		// RFC 2202 test case 2
		assertArrayEquals(hex("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79"), sha1.getHash());
	}

	@Test
	public void hmacRefusesKeyOnceHashingBegan()
	{
		HmacHasher h = new HmacHasher("hmacsha256", null);
		h.setKey(new byte[16]);
		h.update(new byte[3]);
		// Once update has been called, a second setKey must throw instead of silently changing the
		// key partway through a MAC.
		assertThrows(CryptoException.class, () -> h.setKey(new byte[16]));
	}

	/** Keystream of the given key and iv: the cipher XORed into zeros, in two calls. */
	private static byte[] keystream(byte[] key, byte[] iv, int variant, int skip, int length) throws Exception
	{
		Salsa20Cipher c = new Salsa20Cipher();
		c.init(key, iv, 0, 20, variant);
		// Enciphering skip zero bytes discards the first skip keystream bytes; with skip 0 this is
		// a zero-length call, which must leave the position unchanged.
		c.processBytes(new byte[skip]);
		byte[] out = new byte[length];
		// processBytes works in place, so zeros in give the raw keystream out.
		c.processBytes(out);
		return out;
	}

	@Test
	public void salsa20MatchesEcryptVectors() throws Exception
	{
		byte[] key = new byte[16];
		key[0] = (byte) 0x80;
		byte[] out = new byte[64];
		// The first 10 bytes come from one fresh stream and bytes 10..63 from another that
		// discards 10 first, so a mid-block start offset must line up with the published block.
		System.arraycopy(keystream(key, new byte[8], 0, 0, 10), 0, out, 0, 10);
		System.arraycopy(keystream(key, new byte[8], 0, 10, 54), 0, out, 10, 54);
		// ECRYPT Salsa20/20 128-bit set 1 vector 0, bytes 0..63
		assertArrayEquals(hex("4dfa5e481da23ea09a31022050859936da52fcee218005164f267cb65f5cfd7f"
			+ "2b4f97e0ff16924a52df269515110a07f9e460bc65ef95da58f740b7d1dbb0aa"), out);
		key = new byte[32];
		key[0] = (byte) 0x80;
		// ECRYPT Salsa20/20 256-bit set 1 vector 0, bytes 0..31
		assertArrayEquals(hex("e3be8fdd8beca2e3ea8ef9475b29a6e7003951e1097a5c38d23b7a5fad9f6844"),
			keystream(key, new byte[8], 0, 0, 32));
		// A new init starts the stream afresh, whatever was processed before it.
		Salsa20Cipher c = new Salsa20Cipher();
		c.init(key, new byte[8], 0, 20, 0);
		c.processBytes(new byte[10]);
		// Re-initialising after 10 bytes must reset the counter: the 32 bytes that follow have to
		// equal a fresh stream's first 32.
		c.init(key, new byte[8], 0, 20, 0);
		byte[] again = new byte[32];
		c.processBytes(again);
		assertArrayEquals(keystream(key, new byte[8], 0, 0, 32), again);
	}

	@Test
	public void xsalsa20MatchesNaclVector() throws Exception
	{
		// NaCl secretbox vector: bytes 32.. of the XSalsa20 stream encrypt the message
		byte[] key = hex("1b27556473e985d462cd51197a9a46c76009549eac6474f206c4ee0844f68389");
		byte[] iv = hex("69696ee955b62b73cd62bda875fc73d68219e0036b7a0b37");
		byte[] m = hex("be075fc53c81f2d5cf141316ebeb0c7b5228c52a4c62cbd44b66849b64244ffce5ecbaaf33bd751a1ac728d45e6c6129");
		byte[] c = hex("8e993b9f48681273c29650ba32fc76ce48332ea7164d96a4476fb8c531a1186ac0dfc17c98dce87b4da7f011ec48c972");
		// Variant 1 with a 32-byte key and a 24-byte iv; the first 32 keystream bytes are skipped
		// and the rest are XORed with the message to give the expected ciphertext.
		byte[] s = keystream(key, iv, 1, 32, m.length);
		for (int i = 0; i < m.length; i++)
		{
			m[i] ^= s[i];
		}
		assertArrayEquals(c, m);
	}

	@Test
	public void salsa20RefusesWrongKeyOrIvSizes()
	{
		// Variant 0 takes a 16- or 32-byte key with an 8-byte iv, and variant 1 takes a 32-byte
		// key with a 24-byte iv; each mismatch below must throw.
		Salsa20Cipher c = new Salsa20Cipher();
		assertThrows(CryptoException.class, () -> c.init(new byte[24], new byte[8], 0, 20, 0));
		assertThrows(CryptoException.class, () -> c.init(new byte[32], new byte[24], 0, 20, 0));
		assertThrows(CryptoException.class, () -> c.init(new byte[16], new byte[24], 0, 20, 1));
		assertThrows(CryptoException.class, () -> c.init(new byte[32], new byte[8], 0, 20, 1));
	}

	@Test
	public void aes256RoundTripMatchesJavaxCrypto() throws Exception
	{
		byte[] material = new byte[48];
		for (int i = 0; i < 48; i++)
		{
			// Bytes 1, 8, 15 and so on, so key and iv are distinct and non-zero; the reference
			// cipher reads bytes 0..31 as the AES key and 32..47 as the CBC iv.
			material[i] = (byte) (i * 7 + 1);
		}
		Aes256Cipher aes = Aes256Cipher.fromEncoded(SettingsUtil.encodeBytes(material));
		// The two accented letters take two bytes each in UTF-8, and the text is longer than 16
		// bytes, so the ciphertext spans several blocks.
		String text = "a secret of more than one block: \u00e9\u00e8";
		String encrypted = aes.encrypt(text);
		Cipher ref = Cipher.getInstance("AES/CBC/PKCS5Padding");
		ref.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(material, 0, 32, "AES"), new IvParameterSpec(material, 32, 16));
		// The encrypted string must decode to exactly the AES/CBC/PKCS5Padding bytes from
		// javax.crypto for the same key and iv.
		assertArrayEquals(ref.doFinal(text.getBytes(StandardCharsets.UTF_8)), SettingsUtil.decodeBytes(encrypted));
		assertEquals(text, aes.decrypt(encrypted));
		// A second cipher built from the same material decrypts the first one's output, so nothing
		// needed for decryption is kept per instance.
		assertEquals(text, Aes256Cipher.fromEncoded(SettingsUtil.encodeBytes(material)).decrypt(encrypted));
		// Only 32 bytes of material, with no iv after the key, must be refused.
		assertThrows(CryptoException.class, () -> Aes256Cipher.fromEncoded(SettingsUtil.encodeBytes(new byte[32])));
	}
}
