package LorreLor;

public class Salsa20Cipher {
  /** Constants for a 256 bit key. */
  private static final int[] SIGMA_CONSTANTS =
  {0x61707865, 0x3320646E, 0x79622D32, 0x6B206574}; // "expand 32-byte k"
  /** Constants for a 128 bit key. */
  private static final int[] TAU_CONSTANTS =
  {0x61707865, 0x3120646E, 0x79622D36, 0x6B206574}; // "expand 16-byte k"
  
  /** Salsa20 input state: constants, key, iv and 64 bit block counter. */
  private int[] state = new int[16];
  /** Scratch state for the core function. */
  private int[] workingState = new int[16];
  
  /** The current 64 byte keystream block. */
  private byte[] keyStream = new byte[64];
  /** Position within the current keystream block, in the range 0..63. */
  private int streamPosition = 0;
  /**
   * Rounds are taken two at a time, so an odd count runs one extra round.
   */
  private int rounds = 20;
  /**
   * Default 1 selects the 24-byte-iv variant in setupState.
   */
  private int variant = 1;
  
  /**
   * Initializes the state from key, iv and stream position.
   * A variant of 1 selects XSalsa20 (256 bit key, 192 bit iv).
   */
  public void init(byte[] key, byte[] iv, long position, int rounds, int variant) throws CryptoException {
    // Setup runs before the fields are stored, so a rejected key leaves the previous rounds and
    // variant in place.
    setupState(state, key, iv, position, variant);
    
    this.variant = variant;
    this.rounds = rounds;
    this.streamPosition = 0;
  }
  
  /**
   * XORs the keystream into the given bytes in place.
   *
   * @param bytes Input bytes, overwritten with the result
   */
  public void processBytes(byte[] bytes) throws Exception {
    // Reads the stored streamPosition but never writes back the counter; incrementCounter changes
    // state directly.
    xorKeystream(bytes,
      state,
      workingState,
      keyStream,
      streamPosition,
      rounds);
    
    streamPosition += bytes.length;
    // Keeps the position in 0..63; for example 60 + 10 = 70 masks to 6.
    streamPosition &= 63;
  }
  
  /**
   * Encrypts bytes.
   * @param bytes The cleartext bytes to encrypt
   */
  public void encryptBytes(byte[] bytes) throws Exception {
    processBytes(bytes);
  }
  
  /**
   * The Salsa20 core function. Used primarily in xorKeystream().
   *
   * @param state  input state of the cipher, must be an int[16]
   * @param workingState  scratch state, overwritten, must be an int[16]
   * @param out  output keystream bytes, must be byte[64]
   */
  private static void salsaCore(int rounds, int[] state, int[] workingState, byte[] out) {
    System.arraycopy(state, 0, workingState, 0, 16);
    
    // Each pass is a column round followed by a row round, i.e. two rounds.
    for (int i = rounds; i > 0; i -= 2) {
      workingState[ 4] ^= rotateLeft(workingState[ 0] + workingState[12], 7);
      workingState[ 8] ^= rotateLeft(workingState[ 4] + workingState[ 0], 9);
      workingState[12] ^= rotateLeft(workingState[ 8] + workingState[ 4], 13);
      workingState[ 0] ^= rotateLeft(workingState[12] + workingState[ 8], 18);
      workingState[ 9] ^= rotateLeft(workingState[ 5] + workingState[ 1], 7);
      workingState[13] ^= rotateLeft(workingState[ 9] + workingState[ 5], 9);
      workingState[ 1] ^= rotateLeft(workingState[13] + workingState[ 9], 13);
      workingState[ 5] ^= rotateLeft(workingState[ 1] + workingState[13], 18);
      workingState[14] ^= rotateLeft(workingState[10] + workingState[ 6], 7);
      workingState[ 2] ^= rotateLeft(workingState[14] + workingState[10], 9);
      workingState[ 6] ^= rotateLeft(workingState[ 2] + workingState[14], 13);
      workingState[10] ^= rotateLeft(workingState[ 6] + workingState[ 2], 18);
      workingState[ 3] ^= rotateLeft(workingState[15] + workingState[11], 7);
      workingState[ 7] ^= rotateLeft(workingState[ 3] + workingState[15], 9);
      workingState[11] ^= rotateLeft(workingState[ 7] + workingState[ 3], 13);
      workingState[15] ^= rotateLeft(workingState[11] + workingState[ 7], 18);
      workingState[ 1] ^= rotateLeft(workingState[ 0] + workingState[ 3], 7);
      workingState[ 2] ^= rotateLeft(workingState[ 1] + workingState[ 0], 9);
      workingState[ 3] ^= rotateLeft(workingState[ 2] + workingState[ 1], 13);
      workingState[ 0] ^= rotateLeft(workingState[ 3] + workingState[ 2], 18);
      workingState[ 6] ^= rotateLeft(workingState[ 5] + workingState[ 4], 7);
      workingState[ 7] ^= rotateLeft(workingState[ 6] + workingState[ 5], 9);
      workingState[ 4] ^= rotateLeft(workingState[ 7] + workingState[ 6], 13);
      workingState[ 5] ^= rotateLeft(workingState[ 4] + workingState[ 7], 18);
      workingState[11] ^= rotateLeft(workingState[10] + workingState[ 9], 7);
      workingState[ 8] ^= rotateLeft(workingState[11] + workingState[10], 9);
      workingState[ 9] ^= rotateLeft(workingState[ 8] + workingState[11], 13);
      workingState[10] ^= rotateLeft(workingState[ 9] + workingState[ 8], 18);
      workingState[12] ^= rotateLeft(workingState[15] + workingState[14], 7);
      workingState[13] ^= rotateLeft(workingState[12] + workingState[15], 9);
      workingState[14] ^= rotateLeft(workingState[13] + workingState[12], 13);
      workingState[15] ^= rotateLeft(workingState[14] + workingState[13], 18);
    }
    
    for (int i = 0; i < 16; i += 1) {
      // The feed-forward addition of the input state, wrapping modulo 2^32.
      workingState[i] = workingState[i] + state[i];
      writeLittleEndianInt(workingState[i], out, i * 4);
    }
  }
  
  /**
   * Initializes the Salsa20 state with the key (128 or 256 bit), iv and
   * stream position. For XSalsa20 a subkey is first derived from the key
   * and the first 16 bytes of the iv.
   */
  private static void setupState(
    int[] state,
    byte[] key,
    byte[] iv,
    long position,
    int variant
  ) throws CryptoException {
    // A variant of exactly 1 switches on subkey derivation; any other value means plain
    // 8-byte-iv mode.
    final boolean isXSalsa = variant == 1;
    if (!isXSalsa && key.length != 32 && key.length != 16) {
      throw new CryptoException("salsa20 requires a 128 or 256 bit key");
    }
    if (isXSalsa && key.length != 32) {
      throw new CryptoException("xsalsa20 requires a 256 bit key");
    }
    if (!isXSalsa && iv.length != 8) {
      throw new CryptoException("salsa20 requires exactly 64 bit iv");
    }
    if (isXSalsa && iv.length != 24) {
      throw new CryptoException("xsalsa20 requires exactly 192 bit iv");
    }
    int[] constants;
    int shortKey;
    // A 16-byte key is placed twice, in words 1-4 and 11-14.
    if (key.length == 16) {
      shortKey = 1;
      constants = TAU_CONSTANTS;
    } else {
      shortKey = 0;
      constants = SIGMA_CONSTANTS;
    }
    
    // Copy the 16 byte repeating constant, the key, and the IV
    state[ 0 ] = constants[ 0 ];
    state[ 1 ] = readLittleEndianInt(key,  0 );
    state[ 2 ] = readLittleEndianInt(key,  4 );
    state[ 3 ] = readLittleEndianInt(key,  8 );
    state[ 4 ] = readLittleEndianInt(key, 12 );
    state[ 5 ] = constants[ 1 ];
    state[ 6 ] = readLittleEndianInt(iv,   0 );
    state[ 7 ] = readLittleEndianInt(iv,   4 );
    state[ 8 ] = (int)(position);
    state[ 9 ] = (int)(position >>> 32);
    state[10 ] = constants[ 2 ];
    state[11 ] = readLittleEndianInt(key, shortKey != 0 ? 0 : 16);
    state[12 ] = readLittleEndianInt(key, shortKey != 0 ? 4 : 20);
    state[13 ] = readLittleEndianInt(key, shortKey != 0 ? 8 : 24);
    state[14 ] = readLittleEndianInt(key, shortKey != 0 ? 12 : 28);
    state[15 ] = constants[ 3 ];

    if (!isXSalsa) {
      return;
    }

    // For subkey derivation, iv bytes 8-15 temporarily take the counter words.
    state[8] = readLittleEndianInt(iv, 8);
    state[9] = readLittleEndianInt(iv, 12);

    int[] hsalsa20State = new int[16];
    salsaCore(20, state, hsalsa20State, new byte[64]);

    // Subtracting the input words undoes the feed-forward addition of salsaCore, leaving the raw
    // core words.
    state[1] = hsalsa20State[0] - state[0];
    state[2] = hsalsa20State[5] - state[5];
    state[3] = hsalsa20State[10] - state[10];
    state[4] = hsalsa20State[15] - state[15];

    state[11] = hsalsa20State[6] - state[6];
    state[12] = hsalsa20State[7] - state[7];
    state[13] = hsalsa20State[8] - state[8];
    state[14] = hsalsa20State[9] - state[9];

    // The remaining 8 iv bytes become the nonce and the real position is restored.
    state[6] = readLittleEndianInt(iv, 16);
    state[7] = readLittleEndianInt(iv, 20);

    state[8] = (int)(position);
    state[9] = (int)(position >>> 32);
  }
  
  /**
   * XORs the Salsa20 keystream into data. A new keystream block is generated
   * whenever a 64 byte boundary is reached, and the block counter is incremented.
   *
   * @param data       Input and output byte array, processed in place
   * @param state      Cipher state; its block counter is advanced
   *
   */
  static void xorKeystream(byte[] data, int[] state, int[] workingState, byte[] keyStream, int streamPosition, int rounds) throws CryptoException {
    for (int i = 0; i < data.length; i++) {
      // A new block is generated only on crossing an index of 0, so a mid-block start reuses the
      // keyStream buffer as it is.
      int keyStreamIndex = (i + streamPosition) % 64;
      
      // Generate and process a new block of keyStream
      if (keyStreamIndex == 0) {
        salsaCore(rounds, state, workingState, keyStream);
        incrementCounter(state);
      }
      
      data[i] = (byte) (keyStream[keyStreamIndex] ^ data[i]);
    }
  }
  
  /**
   * Reads an int value with four bytes, in little endian mode (lowest byte first).
   */
  private static int readLittleEndianInt(byte[] buff, int pos) {
    // Masks undo sign extension of the byte values.
    return (buff[pos++] & 0xFF) |
      ((buff[pos++] << 8) & 0xFF00) |
      ((buff[pos++] << 16) & 0xFF0000) |
      ((buff[pos] << 24) & 0xFF000000);
  }
  
  /**
   * Writes an int value with four bytes, in little endian mode (lowest byte first).
   */
  private static void writeLittleEndianInt(int x, byte[] buff, int pos) {
    buff[pos++] = (byte) (x);
    buff[pos++] = (byte) (x >>> 8);
    buff[pos++] = (byte) (x >>> 16);
    buff[pos  ] = (byte) (x >>> 24);
  }
  
  /**
   * Rotates an integer left.
   *
   * @param x the value
   * @param bits the number of bits to rotate (positive)
   * @return the rotated value
   */
  private static int rotateLeft(int x, int bits) {
    // Java shift counts are taken mod 32, so -bits equals 32 - bits.
    return (x << bits) | (x >>> -bits);
  }
  
  /**
   * Increases the 64 bit block counter held in state[8] and state[9],
   * carrying into state[9].
   */
  private static void incrementCounter(int[] state) {
    state[8] = state[8] + 1;
    // Carry into the high word when the low word wraps to 0.
    if (state[8] == 0) {
      state[9] = state[9] + 1;
    }
  }
}
