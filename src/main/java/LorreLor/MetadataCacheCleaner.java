/*
 * Clears cached metadata tables from a connection's cache store in response to a request. execute
 * reads the CacheType and Name inputs, opens the cache connection and dispatches to dropTable or
 * deleteRows, which both check tableExists first and skip a missing table silently. execute stores
 * the connection and its logger in fields that the helpers read for log entries, so the helpers
 * must only run after execute has set them. Failures inside the helpers are logged, not thrown.
 */
package LorreLor;

import java.sql.Types;

final class MetadataCacheCleaner implements ConnectionListener {
    /**
     * Set by each execute call; the helpers use its id to label log entries.
     */
    private ConnectionConfig connection;
    /**
     * Taken from the connection on each execute; may be null, in which case the helpers log
     * nothing.
     */
    private BaseLogger logger;

    public MetadataCacheCleaner() {
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void execute(ConnectorRequest request) throws ConnectorException {
        String cacheType = request.getInput("CacheType");
        this.connection = (ConnectionConfig)request.getObject("connection");
        this.logger = this.connection.getLogger();
        CacheConnection cacheStore;

        try {
            cacheStore = this.connection.openCacheConnection(false);
        } catch (Exception e) {
            throw ExceptionConverter.convert(e, ErrorCategory.METADATA);
        }

        // A missing, empty or ALL (any case) CacheType drops all four cache tables. Any other
        // value picks one table, and a value matching none of the four names, such as Views,
        // clears nothing.
        if (!SettingsUtil.equalsIgnoreCase("ALL", cacheType) && !SettingsUtil.isNullOrEmpty(cacheType)) {
            if (SettingsUtil.equalsIgnoreCase("TABLES", cacheType)) {
                this.dropTable(cacheStore, "sys_tables");
            } else if (SettingsUtil.equalsIgnoreCase("PROCEDURES", cacheType)) {
                this.dropTable(cacheStore, "sys_sps");
            } else if (SettingsUtil.equalsIgnoreCase("TABLECOLUMNS", cacheType)) {
                // With a Name only that table's column rows are deleted, e.g. Name=Orders deletes
                // rows whose TableName is Orders; without one the whole table is dropped.
                String tableName = request.getInput("Name");
                if (SettingsUtil.isNullOrEmpty(tableName)) {
                    this.dropTable(cacheStore, "sys_tablecolumns");
                } else {
                    this.deleteRows(cacheStore, "sys_tablecolumns", "TableName", tableName);
                }
            } else if (SettingsUtil.equalsIgnoreCase("PROCEDUREPARAMETERS", cacheType)) {
                String procName = request.getInput("Name");
                if (SettingsUtil.isNullOrEmpty(procName)) {
                    this.dropTable(cacheStore, "sys_spparams");
                } else {
                    this.deleteRows(cacheStore, "sys_spparams", "ProcedureName", procName);
                }
            }
        } else {
            this.dropTable(cacheStore, "sys_tables");
            this.dropTable(cacheStore, "sys_sps");
            this.dropTable(cacheStore, "sys_tablecolumns");
            this.dropTable(cacheStore, "sys_spparams");
        }

    }

    // Returns whether the cache store lists a table with this name; lookup failures count as absent.
    private boolean tableExists(SqlConnection cacheStore, String tableName) {
        try {
            TableInfo[] tables = cacheStore.getTables(null, null, tableName, null);
            return tables != null && tables.length > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes the rows whose column equals value, bound as the VARCHAR parameter p1, or every row
     * when either is empty; does nothing when the table is absent. Errors are logged at level 1
     * with the built query text and are not rethrown.
     */
    private void deleteRows(SqlConnection cacheStore, String tableName, String column, String value) {
        if (this.tableExists(cacheStore, tableName)) {
            QueryResult result = null;
            PreparedQuery statement = null;
            StringBuilder querySb = new StringBuilder();

            try {
                ParameterList params = new ParameterList();
                querySb.append("DELETE FROM [").append(tableName).append("]");
                // Without a column and value every row of the table is deleted.
                if (!SettingsUtil.isNullOrEmpty(column) && !SettingsUtil.isNullOrEmpty(value)) {
                    querySb.append(" WHERE ").append("[").append(column).append("] = @p1");
                    params.add(new QueryParameter("p1", Types.VARCHAR, value));
                }

                // The text is parsed and prepared, then executed with the parameter list, which
                // stays empty when no WHERE clause was added.
                statement = cacheStore.prepare(new SqlQuery(SqlParser.parse(querySb.toString()), 1));
                result = cacheStore.execute(statement, params, 0);
                if (this.logger != null) {
                    this.logger.log(3, LogCategory.CACHE.format(this.connection.getId()), "Cleared the cache table '{0}'.", tableName);
                }
            } catch (Exception e) {
                if (this.logger != null) {
                    this.logger.log(1, LogCategory.CACHE.format(this.connection.getId()), "Unable to delete rows from the cache table '{0}'. Query:'{1}', Error: '{2}'", tableName, querySb.toString(), SettingsUtil.getMessage(e));
                }
            } finally {
                // Result and statement are closed separately, each ignoring its own close error,
                // so a failure closing one still closes the other.
                if (result != null) {
                    try {
                        result.close();
                    } catch (Exception ignored) {
                    }
                }

                if (statement != null) {
                    try {
                        statement.close();
                    } catch (Exception ignored) {
                    }
                }

            }

        }
    }

    /**
     * Drops the table only when tableExists finds it; IF EXISTS also tolerates the table vanishing
     * between the check and the drop. As in deleteRows, errors are logged at level 1 and
     * swallowed.
     */
    private void dropTable(SqlConnection cacheStore, String tableName) {
        if (this.tableExists(cacheStore, tableName)) {
            QueryResult result = null;
            PreparedQuery statement = null;
            StringBuilder querySb = new StringBuilder();

            try {
                ParameterList params = new ParameterList();
                querySb.append("DROP TABLE IF EXISTS [").append(tableName).append("]");
                statement = cacheStore.prepare(new SqlQuery(SqlParser.parse(querySb.toString()), 1));
                result = cacheStore.execute(statement, params, 0);
                if (this.logger != null) {
                    this.logger.log(3, LogCategory.CACHE.format(this.connection.getId()), "Dropped the cache table '{0}'.", tableName);
                }
            } catch (Exception e) {
                if (this.logger != null) {
                    this.logger.log(1, LogCategory.CACHE.format(this.connection.getId()), "Unable to drop the cache table '{0}'. Query:'{1}', Error: '{2}'", tableName, querySb.toString(), SettingsUtil.getMessage(e));
                }
            } finally {
                if (result != null) {
                    try {
                        result.close();
                    } catch (Exception ignored) {
                    }
                }

                if (statement != null) {
                    try {
                        statement.close();
                    } catch (Exception ignored) {
                    }
                }

            }

        }
    }
}
