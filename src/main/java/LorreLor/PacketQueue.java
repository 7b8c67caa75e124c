package LorreLor;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Packets of a connection held for processing (received, or to be sent again).
 */
class PacketQueue extends ConcurrentLinkedQueue<Packet>
{
}
