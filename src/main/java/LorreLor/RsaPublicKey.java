package LorreLor;

/**
 * An RSA public key (RFC 8017 §A.1.1): SEQUENCE { modulus INTEGER, publicExponent INTEGER }.
 */
class RsaPublicKey extends Asn1Base {
    /** The modulus n; value holds its two's-complement bytes. */
    Asn1Base modulus = new Asn1Base(0x02);
    /** The public exponent e. */
    Asn1Base publicExponent = new Asn1Base(0x02);

    RsaPublicKey() {
        // 0x30 is the ASN.1 SEQUENCE tag.
        tag = 0x30;
    }

    @Override
    protected int decodeContents(byte[] buf, int offset) {
        // The modulus is decoded before the exponent, in SEQUENCE order. Each decode returns the
        // offset just past its element.
        offset = modulus.decode(buf, offset);
        offset = publicExponent.decode(buf, offset);
        return finishDecode(buf, offset);
    }
}
