package LorreLor;

/**
 * A DSA public key (RFC 3279 §2.3.2): the INTEGER y; value holds its two's-complement bytes. The
 * domain parameters p, q, g travel in the algorithm identifier.
 */
class DsaPublicKey extends Asn1Base {
    DsaPublicKey() {
        // 0x02 is the DER INTEGER tag, so value carries y in its INTEGER encoding.
        tag = 0x02;
    }
}
