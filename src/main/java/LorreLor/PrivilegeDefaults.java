package LorreLor;

/**
 * The default values of a MySQL privilege table row: the ones common to the privilege tables,
 * which a subclass overrides and adds to.
 */
abstract class PrivilegeDefaults
{
	private final DefaultRow defaults = new DefaultRow();

	PrivilegeDefaults()
	{
		// Runs before any subclass constructor, so a subclass's setDefault calls come after these.
		setDefault("Host", "");
		setDefault("User", "");
		String[] privileges = {"Select", "Insert", "Update", "Delete", "Create", "Drop", "Grant", "Alter", "Execute"};
		for (String privilege : privileges)
			setDefault(privilege + "_priv", "N");
	}

	/**
	 * Sets a default, text or number.
	 */
	protected void setDefault(String name, Object value)
	{
		defaults.set(name, value);
	}

	/**
	 * Returns the row itself, not a copy.
	 */
	public DefaultRow getDefaults() throws Exception
	{
		return defaults;
	}
}
