package LorreLor;

/**
 * Writes log lines to a connection's log: lines above the verbosity are dropped, and secrets are
 * masked first while redaction is on.
 */
public class BaseLogger
{
	private final ConnectionConfig target;
	private final Object lock;
	/**
	 * Stays at 1 when there is no target to take the verbosity from.
	 */
	private int verbosity = 1;
	private boolean redactionEnabled = true;

	public BaseLogger(ConnectionConfig target, Object lock)
	{
		this.target = target;
		// Without a shared lock, each logger gets its own, and only its own writes are kept apart.
		this.lock = lock == null ? new Object() : lock;
		if (target != null)
			verbosity = target.getVerbosity();
	}

	public void setVerbosity(int verbosity)
	{
		this.verbosity = verbosity;
	}

	public int getVerbosity()
	{
		return verbosity;
	}

	public void setRedactionEnabled(boolean redactionEnabled)
	{
		this.redactionEnabled = redactionEnabled;
	}

	public boolean isRedactionEnabled()
	{
		return redactionEnabled;
	}

	/**
	 * Hook for subclasses that know a secret; the base masks nothing.
	 */
	protected String maskSecret(String message)
	{
		return message;
	}

	public void log(int level, String message, String loggerName)
	{
		// Lines are dropped before taking the lock or masking, so lines above the verbosity cost
		// no masking.
		if (level > verbosity || target == null)
			return;
		synchronized (lock)
		{
			// Masking happens inside the lock, and before the text reaches the target.
			target.log(level, maskSecret(message), loggerName);
		}
	}

	/**
	 * Logs a {0}-style message under a category tag.
	 */
	public void log(int level, String category, String message, Object... args)
	{
		log(level, SettingsUtil.format(message, args), category);
	}
}
