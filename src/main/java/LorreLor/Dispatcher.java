package LorreLor;

/**
 * Handles a task's requests (B) and responses (P), with O as its options.
 */
interface Dispatcher<B extends Request, O, P extends Response>
{
	public boolean isClosed();
}
