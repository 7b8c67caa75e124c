package LorreLor;

/**
 * Superclass for tasks that use a Dispatcher to handle requests and responses.
 */
abstract class AbstractHandlerTask<B extends Request, O, P extends Response> extends BaseTask
{

	/**
	 * Constructor
	 * 
	 * @param pool
	 *            passed to the base task.
	 */
	public AbstractHandlerTask(ConnectionPool pool)
	{
		super(pool);
	}

	/**
	 * Sets the Dispatcher used by this task.
	 *
	 * @param dispatcher is the dispatcher
	 */
	public void setHandler(Dispatcher<B, O, P> dispatcher)
	{
		handler = dispatcher;
	}

	/**
	 * Empty hook; subclasses override it when they need it.
	 */
	public void onEvent(final int pending, final String end, final String est, final long ext, final String size, final String region, final String width)
	{
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected boolean isReady()
	{
		// The task is ready only when a dispatcher has been set and is still open.
		return handler != null && !handler.isClosed();
	}

	/**
	 * Dispatcher that handles the request and response for the task.
	 */
	private Dispatcher<B, O, P> handler;
}
