package LorreLor;

/**
 * A public key held in a BIT STRING: value is the unused-bits byte (0) and then the key, an EC
 * point (RFC 5480) or a raw Ed25519, Ed448, X25519 or X448 key (RFC 8410).
 */
class EcPublicKey extends Asn1Base {
    EcPublicKey() {
        tag = 0x03;
    }

    /** The bit string of the given key bytes. */
    EcPublicKey(byte[] key) {
        this();
        // One extra leading byte, left zero by the new array, is the unused-bits count.
        value = new byte[key.length + 1];
        System.arraycopy(key, 0, value, 1, key.length);
    }
}
