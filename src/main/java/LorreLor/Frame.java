package LorreLor;

/**
 * A QUIC frame (RFC 9000 §12.4): its type and its wire form on a DataStream.
 */
abstract class Frame
{
	/** The frame type, written first on the wire. */
	public int type;

	/**
	 * Reads the frame's fields; the caller has already read the type. A frame without fields
	 * reads nothing.
	 */
	public void read(DataStream stream)
	{
	}

	/**
	 * Writes the frame: its type, then its fields (none here).
	 */
	public void write(DataStream stream)
	{
		// The type goes out as a variable-length integer (RFC 9000 §16) of 1 to 8 bytes.
		stream.writeVarInt(type);
	}
}
