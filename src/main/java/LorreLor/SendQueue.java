package LorreLor;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The frames of a connection waiting to be sent.
 */
class SendQueue extends ConcurrentLinkedQueue<Frame>
{
}
