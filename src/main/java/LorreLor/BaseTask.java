package LorreLor;

/**
 * Base of the tasks that run on a connection pool.
 */
abstract class BaseTask
{
	protected final ConnectionPool pool;

	/**
	 * Subclasses reach the pool through this field, which is never replaced.
	 */
	public BaseTask(ConnectionPool pool)
	{
		this.pool = pool;
	}

	/**
	 * Whether the task can run now.
	 */
	protected abstract boolean isReady();
}
