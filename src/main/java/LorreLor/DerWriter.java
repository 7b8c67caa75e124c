package LorreLor;

import java.io.ByteArrayOutputStream;

/**
 * Collects DER elements; wrap turns what was written into the contents of one element.
 */
class DerWriter {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    /** Appends bytes that are already DER. */
    void write(byte[] der) {
        out.writeBytes(der);
    }

    /** Appends an element: tag, length (short or long form), contents. */
    void write(int tag, byte[] contents) {
        out.write(tag);
        if (contents.length < 0x80) {
            out.write(contents.length);
        } else {
            // The number of bytes the length needs: 200 gives 1, 256 gives 2, 65536 gives 3.
            int count = (39 - Integer.numberOfLeadingZeros(contents.length)) / 8;
            out.write(0x80 | count);
            for (int i = count - 1; i >= 0; i--) {
                // Only the low 8 bits of each shift are written, so the length goes most
                // significant byte first.
                out.write(contents.length >> (8 * i));
            }
        }
        out.writeBytes(contents);
    }

    /** Replaces everything written so far by one element of the tag holding it. */
    void wrap(int tag) {
        // Read before reset, because reset empties the stream that write appends to.
        byte[] contents = out.toByteArray();
        out.reset();
        write(tag, contents);
    }

    byte[] toByteArray() {
        return out.toByteArray();
    }
}
