/*
 * Supplies the default column values for rows of the MySQL user table: each getDefaults call
 * records every column's value through the inherited setDefault, then returns the row the base
 * class builds from them.
 */
package LorreLor;

/**
 * The default value of the mysql.user table.
 */
final class MysqlUserDefaults extends PrivilegeDefaults
{
	/**
	 * Constructor
	 */
	MysqlUserDefaults()
	{
		super();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DefaultRow getDefaults() throws Exception
	{
		// Initialize the defaults.
		setDefault("Host", "%");
		// Privilege columns take the strings Y or N; only Reload, Lock_tables and the two
		// replication privileges default to Y.
		setDefault("Reload_priv", "Y");
		setDefault("Shutdown_priv", "N");
		setDefault("Process_priv", "N");
		setDefault("File_priv", "N");
		setDefault("References_priv", "N");
		setDefault("Index_priv", "N");
		setDefault("Super_priv", "N");
		setDefault("Create_tmp_table_priv", "N");
		setDefault("Lock_tables_priv", "Y");
		setDefault("Repl_slave_priv", "Y");
		setDefault("Repl_client_priv", "Y");
		setDefault("Create_view_priv", "N");
		setDefault("Create_routine_priv", "N");
		setDefault("Alter_routine_priv", "N");
		setDefault("Event_priv", "N");
		setDefault("Trigger_priv", "N");
		// Resource limits are Integer zeros, not strings; in MySQL a zero limit means no limit.
		setDefault("max_questions", Integer.valueOf(0));
		setDefault("max_updates", Integer.valueOf(0));
		setDefault("max_connections", Integer.valueOf(0));
		setDefault("max_user_connections", Integer.valueOf(0));
		setDefault("plugin", "mysql_native_password");
		setDefault("password_expired", "N");
		setDefault("account_locked", "N");
		setDefault("Create_Tablespace_priv", "N");
		// Return the completed values.
		return super.getDefaults();
	}
}
