/*
 * Encodes and decodes a DER SEQUENCE (tag 0x30) holding an algorithm identifier and a bit-string
 * public key. Encoding writes both parts into a scratch writer, wraps them with the tag and
 * appends the result. Decoding reads the two parts in order, stops early when either is not
 * decoded, strips the bit string's leading byte and picks a key class from the algorithm OID. RSA
 * and DSA keys are parsed further, while the listed curve OIDs keep the raw bytes; an unknown OID
 * raises CryptoException 225.
 */
package LorreLor;

class PublicKeyInfoCodec extends Asn1Base {
    AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
    EcPublicKey subjectPublicKey = new EcPublicKey();
    /**
     * Set by decodeContents from the algorithm OID; encode does not use it.
     */
    Asn1Base publicKey = null;

    public PublicKeyInfoCodec() {
        tag = 0x30;
    }

    @Override
    public void encode(DerWriter derWriter) throws CryptoException {
        DerWriter writer = new DerWriter();
        algorithm.encode(writer);
        subjectPublicKey.encode(writer);
        // wrap puts the SEQUENCE tag and length around the two members already written.
        writer.wrap(tag);
        derWriter.write(writer.toByteArray());
    }

    @Override
    protected int decodeContents(byte[] buf, int offset) {
        offset = algorithm.decode(buf, offset);
        // If the algorithm was not decoded, the offset is returned as is, and the key fields keep
        // their earlier values.
        if (!algorithm.decoded) {
            return offset;
        }
        offset = subjectPublicKey.decode (buf, offset);
        if (!subjectPublicKey.decoded) {
            return offset;
        }
        byte[] pk = subjectPublicKey.value;
        if (pk[0] != 0) {
            // the unused-bits byte of the bit string must be zero
            throw new CryptoException(225, "Unrecognized public key format.");
        }
        // The key excludes the unused-bits byte, so a 271-byte bit string gives 270 key bytes.
        byte[] keyBytes = new byte[pk.length - 1];
        System.arraycopy(pk, 1, keyBytes, 0, keyBytes.length);
        if (algorithm.oid.value.equals("1.2.840.113549.1.1.1") || algorithm.oid.value.equals("1.2.840.113549.1.1.10")) {
            // rsa & rsapss
            publicKey = new RsaPublicKey();
            publicKey.decode(keyBytes, 0);
        } else if (algorithm.oid.value.equals("1.2.840.10040.4.1")) {
            publicKey = new DsaPublicKey();
            publicKey.decode(keyBytes, 0);
        } else if (algorithm.oid.value.equals("1.2.840.10045.2.1")) {
            // ec
            publicKey = new EcPublicKey(keyBytes);
        } else if (algorithm.oid.value.equals("1.3.101.112") || algorithm.oid.value.equals("1.3.101.113")) {
            // ed25519 & ed448
            publicKey = new EcPublicKey(keyBytes);
        } else if (algorithm.oid.value.equals("1.3.101.110") || algorithm.oid.value.equals("1.3.101.111")) {
            // x25519 & x448
            publicKey = new EcPublicKey(keyBytes);
        } else {
            throw new CryptoException(225, "Unrecognized public key format (algorithm: " + algorithm.oid.value + ").");
        }
        // Completes the outer element's decode from the offset just past the key.
        return finishDecode(buf, offset);
    }
}
