/*
 * Groups the send, receive and retry queues so reset() empties all three together.
 */
package LorreLor;

class ConnectionBuffers
{
	public SendQueue sendBuffer = new SendQueue();
	public PacketQueue receiveBuffer = new PacketQueue();
	public PacketQueue retryBuffer = new PacketQueue();

	public void reset()
	{
		sendBuffer.clear();
		receiveBuffer.clear();
		retryBuffer.clear();
	}

}
