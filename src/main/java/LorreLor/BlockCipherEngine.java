package LorreLor;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES through javax.crypto. getOutput after setInput answers the input encrypted; after decrypt it
 * answers the input decrypted.
 */
class BlockCipherEngine {
  /** Mode numbers: 0 ECB, 1 CBC, 2 CFB, 3 OFB. */
  private static final String[] MODES = {"ECB", "CBC", "CFB", "OFB"};
  /** Padding numbers: 1 none, 2 ISO 10126, 3 PKCS#5/7. */
  private static final String[] PADDINGS = {null, "NoPadding", "ISO10126Padding", "PKCS5Padding"};

  private int mode;
  private int padding;
  private byte[] key;
  private byte[] iv;
  private byte[] input;
  private byte[] output;

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setPadding(int padding) {
    this.padding = padding;
  }

  public void setKey(byte[] key) {
    this.key = key;
  }

  public void setIv(byte[] iv) {
    this.iv = iv;
  }

  public void setInput(byte[] input) {
    this.input = input;
    // A new input drops the previous result, so getOutput works on this input and not the last
    // one.
    output = null;
  }

  public void decrypt() throws Exception {
    // The stored result makes the next getOutput return the decrypted bytes instead of encrypting.
    output = run(Cipher.DECRYPT_MODE);
  }

  public byte[] getOutput() throws Exception {
    // Encryption runs only once per input; later calls return the stored bytes.
    if (output == null) {
      output = run(Cipher.ENCRYPT_MODE);
    }
    return output;
  }

  private byte[] run(int opMode) throws Exception {
    // The mode and padding numbers index the arrays; a number outside them throws
    // ArrayIndexOutOfBoundsException.
    Cipher cipher = Cipher.getInstance("AES/" + MODES[mode] + "/" + PADDINGS[padding]);
    cipher.init(opMode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
    return cipher.doFinal(input);
  }
}
