package LorreLor;

/**
 * A string cipher: encrypts text to base64 and back, keyed from encoded key material.
 */
abstract class CipherBase {
  public abstract String getAlgorithmName();

  public abstract String encrypt(String plainText) throws Exception;

  public abstract String decrypt(String encrypted) throws Exception;

  public abstract void reset();

  /**
   * Decodes base64 key material that must hold exactly the given number of bytes.
   */
  static byte[] decodeKeyMaterial(String encoded, int length) {
    byte[] bytes = SettingsUtil.decodeBytes(encoded);
    // The length must match exactly; shorter or longer material throws instead of being padded or
    // cut.
    if (bytes.length != length) {
      throw new CryptoException("key material must be " + length + " bytes");
    }
    return bytes;
  }
}
