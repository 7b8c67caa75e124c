package LorreLor;

/**
 * Reads a DER SubjectPublicKeyInfo: algorithm identifier, then a bit string holding the key.
 */
class PublicKeyInfoCodec extends Asn1Base {
    AlgorithmIdentifier algorithm = new AlgorithmIdentifier();
    EcPublicKey parameters = new EcPublicKey();
    Asn1Base publicKey = null;

    public PublicKeyInfoCodec() {
        tag = 0x30;
    }

    @Override
    public void encode(DerWriter derWriter) throws CryptoException {
        DerWriter writer = new DerWriter();
        algorithm.encode(writer);
        parameters.encode(writer);
        writer.wrap(tag);
        derWriter.write(writer.toByteArray());
    }

    @Override
    protected int decodePublicKey(byte[] buf, int filler) {
        // Each decode returns the next offset; on a failed part that offset is returned unchanged
        // and no key is built.
        filler = algorithm.decode(buf, filler);
        if (!algorithm.decoded) {
            return filler;
        }
        filler = parameters.decode (buf, filler);
        if (!parameters.decoded) {
            return filler;
        }
        byte[] pk = parameters.value;
        if (pk[0] != 0) {
            // the unused-bits byte of the bit string must be zero
            throw new CryptoException(225, "Unrecognized public key format.");
        }
        // Strips the leading unused-bits byte, leaving the raw key bytes.
        byte[] ik = new byte[pk.length - 1];
        System.arraycopy(pk, 1, ik, 0, ik.length);
        // The OID selects the key type; unknown algorithms throw error 225.
        if (algorithm.oid.value.equals("1.2.840.113549.1.1.1") || algorithm.oid.value.equals("1.2.840.113549.1.1.10")) {
            // rsa & rsapss
            publicKey = new RsaPublicKey();
            publicKey.decode(ik, 0);
        } else if (algorithm.oid.value.equals("1.2.840.10040.4.1")) {
            publicKey = new DsaPublicKey();
            publicKey.decode(ik, 0);
        } else if (algorithm.oid.value.equals("1.2.840.10045.2.1")) {
            // ec
            publicKey = new EcPublicKey(ik);
        } else if (algorithm.oid.value.equals("1.3.101.112") || algorithm.oid.value.equals("1.3.101.113")) {
            // ed25519 & ed448
            publicKey = new EcPublicKey(ik);
        } else if (algorithm.oid.value.equals("1.3.101.110") || algorithm.oid.value.equals("1.3.101.111")) {
            // x25519 & x448
            publicKey = new EcPublicKey(ik);
        } else {
            throw new CryptoException(225, "Unrecognized public key format (algorithm: " + algorithm.oid.value + ").");
        }
        return finishDecode(buf, filler);
    }
}
