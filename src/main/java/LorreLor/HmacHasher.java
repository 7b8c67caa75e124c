package LorreLor;

import java.security.Key;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Takes a string that implements a keyed-hash message authentication code
 * (hmac) (eg: hmacsha1, hmacmd5) and creates an HMac hashing object.
 */

class HmacHasher extends Hasher {

	private Mac			mac = null;
	private Key			key = null;
	private String		algorithm = null; 
	private String		provider = "";
	private boolean		started;

	/**
	 * Creates an HmacHasher object
	 * 
	 * @param algo
	 *            the name of the HMac algorithm to wrap. For a list of
	 *            possible algorithms, see the Sun providers doc.
	 * @param provider
	 *            the optional name of the Java security provider.
	 * @throws CryptoException
	 *             if the hashing object can't be created.
	 */

	public HmacHasher(String algo, String provider) throws CryptoException {
		 
		this.algorithm = algo;
		this.started = false;
		// A null or empty provider leaves "", which selects the default provider in init.
		if (!SettingsUtil.isEmpty(provider)) this.provider = provider;
		// Unrecognized algorithm names give -1.
		this.bitLength = digestBits(algo);
		// Creating the Mac here makes a bad algorithm or provider fail at construction.
		init();
}

	/**
	 * Sets the key used on this hash. Note: this MUST be called before the
	 * first call to update(). Once hashing has begun, the key may not be
	 * changed.
	 * 
	 * @param key
	 *            the key from which the hash is computed
	 * @throws CryptoException
	 *             if the key is set once Hashing has begun.
	 */

	public void setKey(byte[] key) throws CryptoException {
		
		// The key can be replaced only before the first update of a message, because update keys
		// the Mac on first use.
		if (started)
			throw new CryptoException("Cannot set key once hashing has begun.");
		else
			this.key = new SecretKeySpec(key, algorithm);
	}


	/**
	 * Initializes the hashing process. 
	 * @throws CryptoException if some exception occurs
	 */

	public void init() throws CryptoException {

		try {
			// get the appropriate provider for the key
			// if the provider is the empty string, use
			// the system default security mechanism
			if (provider.length() == 0)
				mac = Mac.getInstance(algorithm);
			else
				mac = Mac.getInstance(algorithm, provider);
		}
		catch (Exception e) {

			throw new CryptoException(e.getMessage());
		}
		// The next update will key the new Mac with the current key.
		started = false;
	}


	/** 
	 * Resets the underlying MAC. 
	 */
	
	public void reset() {
		
		// started is left unchanged, so after reset setKey still throws if an update has run.
		mac.reset();
	}
	
	
	/**
	 * Update the digest using the specified array of bytes.
	 * 
	 * @param inbuf
	 *            the array of bytes.
	 * @param start 
	 *            the index into inbuf to start reading.
	 * @param length 
	 *            the number of bytes in inbuf to read.
	 * @throws CryptoException
	 *             if some exception occurs
	 */
	
	protected void update(byte[] inbuf, int start, int length) 
	throws CryptoException {
	
		// since we don't know when we're going to get the key
		// we have to wait until an update is called before
		// initializing the hash function.

		if (!started) {
			// The Mac is keyed lazily on the first update, which lets setKey come after
			// construction.
			try {
				mac.init(key);
			}
			catch (Exception e) {
				throw new CryptoException(e.getMessage());
			}
			started = true;
		}

		// continue with the hash
		mac.update(inbuf, start, length);
	}


	/**
	 * Returns the computed hash.
	 * 
	 * @return the output of the hash
	 * @throws CryptoException
	 *             if some exception occurs
	 */

	protected byte[] finish() throws CryptoException {

		// Clearing started allows a new key before the next message. The following update re-keys
		// the Mac either way.
		started = false;
		
		return mac.doFinal();	
	}


	/** 
	 * Returns the number of bits in the message digest.
	 * @param algo
	 *            the name of the has algorithm.
	 * @return Returns the number of bits in the hash digest for
	 *         the specified algorithm, or -1 if not known.
	 */

	private static int digestBits(String algo) {

		// Suffixes are matched case-sensitively, so "hmacsha256" gives 256 but "HmacSHA256" gives
		// -1.
		if (SettingsUtil.isEmpty(algo)) return -1;

		else if (algo.endsWith("sha1")) return 160;

		else if (algo.endsWith("sha256")) return 256;

		else if (algo.endsWith("sha224")) return 224;
		
		else if (algo.endsWith("sha384")) return 384;
		
		else if (algo.endsWith("sha512")) return 512;
		
		else if (algo.endsWith("md5")) return 128;
		
		else return -1;
	}
}
