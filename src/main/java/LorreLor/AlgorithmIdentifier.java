package LorreLor;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * An AlgorithmIdentifier (RFC 5280 §4.1.1.2): SEQUENCE { algorithm OBJECT IDENTIFIER, parameters
 * ANY OPTIONAL }. The parameters are kept as read and written back unchanged.
 */
class AlgorithmIdentifier extends Asn1Base {
    /** The algorithm; oid.value holds it in dotted form ("1.2.840.10045.2.1"). */
    final Oid oid = new Oid();
    /** The DER of the parameters (NULL, a curve OID, DSA domain parameters...); empty when absent. */
    byte[] parameters = new byte[0];

    /** An object identifier in dotted form. */
    static final class Oid {
        String value;
    }

    AlgorithmIdentifier() {
        tag = 0x30;
    }

    @Override
    protected int decodeContents(byte[] buf, int offset) {
        // The algorithm OID must come first; without it nothing is read and decoded stays false.
        Asn1Base id = new Asn1Base(0x06);
        int next = id.decode(buf, offset);
        if (!id.decoded) {
            return offset;
        }
        // Base-128 arcs, 7 bits a byte, high bit set on all but the last; the first holds 40*X+Y.
        StringBuilder dotted = new StringBuilder();
        long arc = 0;
        for (byte b : id.value) {
            arc = (arc << 7) | (b & 0x7F);
            if (b >= 0) {
                if (dotted.length() == 0) {
                    // First arcs 0 and 1 allow a second arc below 40, so a value of 80 or more
                    // always means first arc 2. For example, 42 reads as 1.2 and 1079 reads as
                    // 2.999.
                    long first = Math.min(arc / 40, 2);
                    dotted.append(first).append('.').append(arc - 40 * first);
                } else {
                    dotted.append('.').append(arc);
                }
                arc = 0;
            }
        }
        oid.value = dotted.toString();
        int end = offset + value.length;
        // Whatever follows the OID inside the sequence is kept raw as the parameters.
        parameters = Arrays.copyOfRange(buf, next, end);
        return finishDecode(buf, end);
    }

    @Override
    public void encode(DerWriter writer) {
        String[] arcs = oid.value.split("\\.");
        ByteArrayOutputStream id = new ByteArrayOutputStream();
        for (int i = 1; i < arcs.length; i++) {
            // The first two arcs share one value: 1.2 becomes 40*1+2 = 42.
            long arc = i == 1 ? 40 * Long.parseLong(arcs[0]) + Long.parseLong(arcs[1]) : Long.parseLong(arcs[i]);
            // Writes 7-bit groups from the highest one down, with the high bit set. For example,
            // 840 becomes 0x86 0x48. An arc of 0 skips the loop and writes a single 0.
            for (int shift = (63 - Long.numberOfLeadingZeros(arc)) / 7 * 7; shift > 0; shift -= 7) {
                id.write((int) (arc >> shift) & 0x7F | 0x80);
            }
            id.write((int) arc & 0x7F);
        }
        DerWriter contents = new DerWriter();
        contents.write(0x06, id.toByteArray());
        contents.write(parameters);
        contents.wrap(tag);
        writer.write(contents.toByteArray());
    }
}
