package LorreLor;

/**
 * DATA_BLOCKED frame carrying a maximum data value.
 */
class DataBlockedFrame extends Frame
{

	/**
	 * Constructor
	 */
	public DataBlockedFrame()
	{
		// Set the frame type.
		type = 20;
	}

	/**
	 * Constructor
	 * 
	 * @param maxData
	 */
	public DataBlockedFrame(long maxData)
	{
		// Set the frame type.
		type = 20;
		this.maxData = maxData;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void read(DataStream stream)
	{
		// read() does not consume the type; it expects the caller to have read it already.
		maxData = stream.readLong();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void write(DataStream stream)
	{
		// Add the frame type.
		stream.writeInt(20);
		// Add the data.
		stream.writeLong(maxData);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString()
	{
		return "DATA_BLOCKED: " + "(Maximum Data: " + maxData + ")";
	}

	/** The maximum data to restrict. */
	public long maxData;
}
