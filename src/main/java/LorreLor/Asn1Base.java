package LorreLor;

import java.util.Arrays;

/**
 * One DER element (tag, length, contents), read from bytes and written back. A constructed
 * element reads its parts in the decodeContents hook.
 */
class Asn1Base {
    /** The tag this element expects and writes. */
    int tag;
    /** The contents of the element, as read or to be written. */
    byte[] value;
    /** Whether the last decode read a whole element of this tag. */
    boolean decoded;
    /** The offset just past the element being decoded. */
    private int end;

    Asn1Base() {
    }

    Asn1Base(int tag) {
        this.tag = tag;
    }

    /**
     * Reads the element at offset and returns the offset after it; when the tag differs or the
     * element runs past the buffer, decoded is false and offset comes back unchanged.
     */
    public int decode(byte[] buf, int offset) {
        decoded = false;
        // An offset at or past the end of the buffer, or another tag, leaves decoded false.
        if (offset >= buf.length || (buf[offset] & 0xFF) != tag) {
            return offset;
        }
        int pos = offset + 1;
        int length = buf[pos++] & 0xFF;
        // A short-form length is a single byte below 128. Long form: 0x82 0x01 0x00 means 256.
        if ((length & 0x80) != 0) {
            // long form: the low bits count the length bytes that follow
            int count = length & 0x7F;
            for (length = 0; count > 0; count--) {
                length = (length << 8) | (buf[pos++] & 0xFF);
            }
        }
        // A negative length comes from a high bit shifted in by four length bytes.
        if (length < 0 || length > buf.length - pos) {
            return offset;
        }
        end = pos + length;
        // value is set before decodeContents runs, so subclasses can use value.length to find the
        // end of the contents.
        value = Arrays.copyOfRange(buf, pos, end);
        return decodeContents(buf, pos);
    }

    /**
     * Reads the contents, starting at offset, and returns finishDecode's result. The contents of
     * a primitive element are its value.
     */
    protected int decodeContents(byte[] buf, int offset) {
        return finishDecode(buf, end);
    }

    /** Ends a decode at offset: the element is decoded when its parts used up its contents. */
    protected int finishDecode(byte[] buf, int offset) {
        // The parts must end exactly at the end of the contents; leftover or overrun bytes leave
        // decoded false.
        decoded = offset == end;
        return offset;
    }

    public void encode(DerWriter writer) {
        writer.write(tag, value);
    }
}
