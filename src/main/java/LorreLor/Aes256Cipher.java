/*
 * Wraps one BlockCipherEngine, configured once in the constructor, with a fixed key and iv taken
 * from a single encoded string. Text goes in as UTF-8 bytes and comes out through SettingsUtil's
 * byte encoding, and decrypt reverses that path. Each call sets key, iv and input on the shared
 * engine before reading its output, so the engine holds per-call state between those steps.
 */
package LorreLor;

class Aes256Cipher extends CipherBase {
  private final byte[] key;
  private final byte[] iv;
  private final BlockCipherEngine cipher =
  new BlockCipherEngine();

  private Aes256Cipher(byte[] key, byte[] iv) throws Exception {
    cipher.setMode(1);
    cipher.setPadding(3);
    this.key = key;
    this.iv = iv;
  }

  public static Aes256Cipher fromEncoded(String encoded) throws Exception {
    // 48 bytes: a 32 byte key followed by a 16 byte iv
    byte[] keyAndIvBytes = CipherBase.decodeKeyMaterial(encoded, 48);
    byte[] key = new byte[32];
    byte[] iv = new byte[16];
    System.arraycopy(keyAndIvBytes, 0, key, 0, 32);
    System.arraycopy(keyAndIvBytes, 32, iv, 0, 16);
    return new Aes256Cipher(key, iv);
  }

  @Override
  public String getAlgorithmName() {
    return "AES256";
  }

  @Override
  public String encrypt(String plainText) throws Exception {
    byte[] data = SettingsUtil.getBytes(plainText, "utf-8");
    // Key and iv are set again on every call because encrypt and decrypt share the one engine.
    cipher.setKey(key);
    cipher.setIv(iv);
    cipher.setInput(data);
    return SettingsUtil.encodeBytes(cipher.getOutput());
  }

  @Override
  public String decrypt(String encrypted) throws Exception {
    byte[] data = SettingsUtil.decodeBytes(encrypted);
    cipher.setKey(key);
    cipher.setIv(iv);
    cipher.setInput(data);
    cipher.decrypt();
    return SettingsUtil.newString(cipher.getOutput(), "utf-8");
  }

  @Override
  public void reset() {}
}
