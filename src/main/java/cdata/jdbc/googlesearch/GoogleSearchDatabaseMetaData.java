/*
 * Answers JDBC metadata calls for one connection by building small in-memory results. The catalog
 * and schema lists come from one fixed schema, the table list from the view registry, and the
 * column list from each view's loaded table definition. Every listing filters through views, which
 * checks the catalog and the LIKE patterns, and builds its answer through result, which types the
 * columns and hands the rows to the connection's createResultSet. Version numbers are read from
 * the session's driver on every call. The feature flags and limits are constants, and the
 * unsupported listings return a result with no columns and no rows.
 */
package cdata.jdbc.googlesearch;

import LorreLor.BaseTableDefinition;
import LorreLor.ColumnDef;
import LorreLor.ColumnInfo;
import LorreLor.ConfigParser;
import LorreLor.ConnectionUtil;
import LorreLor.QueryResult;
import LorreLor.SchemaInfo;
import LorreLor.SearchTableRegistry;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The metadata of a connection: its tables (the views of the GoogleSearch scripts), their columns
 * (read from the table scripts) and the driver's identity. It reports a read-only source that
 * supports no more than forward-only, read-only results.
 */
public class GoogleSearchDatabaseMetaData implements DatabaseMetaData {

  /**
   * Every row names this one catalog and schema, and result takes the type names of its columns
   * from it as well.
   */
  private static final SchemaInfo SCHEMA = SchemaInfo.GOOGLESEARCH;
  /**
   * This connection supplies the session behind the URL, user and driver versions, and it builds
   * every returned result.
   */
  private final GoogleSearchConnection connection;

  GoogleSearchDatabaseMetaData(GoogleSearchConnection connection) {
    this.connection = connection;
  }

  /**
   * Whether the value matches the LIKE pattern (% any run, _ any character), without regard to
   * case; a null pattern matches all.
   */
  private static boolean like(String pattern, String value) {
    // A null pattern applies no filter. An empty pattern builds an empty regex, so it matches only
    // an empty value.
    if (pattern == null) {
      return true;
    }
    StringBuilder regex = new StringBuilder();
    for (char c : pattern.toCharArray()) {
      // Every other character is quoted on its own so that regex metacharacters match literally.
      // For example, 'a_b%' becomes \Qa\E.\Qb\E.* and matches both 'AXB' and 'a-b-c'. No escape
      // character is recognised, so every % and _ acts as a wildcard.
      regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
    }
    // The regex is compiled again on every call. matches() needs the whole value to fit, so 'Sea%'
    // matches 'search' but not 'research'.
    return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(value).matches();
  }

  /**
   * A result of the rows under the column names; a column holding Integers is an INTEGER column,
   * any other a VARCHAR.
   */
  private ResultSet result(List<Object[]> rows, String... names) throws SQLException {
    // Each row needs at least names.length values, in the same order as names, because value i
    // becomes column i.
    List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    for (int i = 0; i < names.length; i++) {
      // The type is judged from the first row alone. With no rows every column is VARCHAR, and a
      // null first-row value also gives VARCHAR. In getColumns, for example, the literal 10 makes
      // NUM_PREC_RADIX an INTEGER column, while the null in BUFFER_LENGTH makes that column
      // VARCHAR.
      int type = !rows.isEmpty() && rows.get(0)[i] instanceof Integer ? Types.INTEGER : Types.VARCHAR;
      // names[i] is passed in both name positions, and the schema's typeName turns the JDBC type
      // code into the name reported for the column.
      columns.add(new ColumnInfo(i, null, null, null, null, names[i], names[i], type, SCHEMA.typeName(type),
          0, 0, 0, true, false, true, false, null, null, i + 1, false, null, null));
    }
    // The connection turns the columns and rows into the returned ResultSet. Every
    // ResultSet-returning method in this class ends up here.
    return connection.createResultSet(new QueryResult(columns, rows), false);
  }

  private ResultSet empty() throws SQLException {
    // With no names there are no columns, so this result has neither columns nor rows. The
    // unsupported listings return it instead of null.
    return result(new ArrayList<Object[]>());
  }

  /**
   * The views that match the catalog, schema and table name: rows {"VIEW", "title", name,
   * "description", description}.
   */
  private List<String[]> views(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
    // Each registry row is kept whole. Callers read index 2 as the view name and index 4 as its
    // description.
    List<String[]> views = new ArrayList<String[]>();
    try {
      // A null catalog skips the catalog check. Any other value must equal the fixed catalog,
      // ignoring case. The schema pattern must also match the fixed schema, or no views are listed
      // at all.
      if ((catalog == null || catalog.equalsIgnoreCase(SCHEMA.getCatalog())) && like(schemaPattern, SCHEMA.getSchema())) {
        // The registry lookup may throw any Exception. It is caught below so that callers only
        // ever see an SQLException.
        for (String[] view : SearchTableRegistry.getGoogleSearch().getViews()) {
          // Only the view name at index 2 is tested against the pattern. For example, '%search%'
          // keeps a view named 'WebSearch'.
          if (like(tableNamePattern, view[2])) {
            views.add(view);
          }
        }
      }
    } catch (Exception e) {
      // The failure is converted so that the method keeps to the SQLException its callers expect.
      throw ConnectionUtil.toSQLException(e);
    }
    return views;
  }

  @Override
  public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // Views are listed when types is null or when it names VIEW in any case. {"TABLE", "view"}
    // lists them. {"TABLE"} or an empty array gives the ten columns with no rows.
    boolean viewsWanted = types == null;
    for (int i = 0; types != null && i < types.length; i++) {
      viewsWanted |= "VIEW".equalsIgnoreCase(types[i]);
    }
    // When views are not wanted, an empty list stands in for the call, so neither views() nor the
    // registry is touched.
    for (String[] view : viewsWanted ? views(catalog, schemaPattern, tableNamePattern) : new ArrayList<String[]>()) {
      // Catalog and schema come from the fixed schema, not from the caller's patterns. REMARKS
      // holds the view's description, and the five type and reference columns are null.
      rows.add(new Object[] { SCHEMA.getCatalog(), SCHEMA.getSchema(), view[2], "VIEW", view[4], null, null, null, null, null });
    }
    // These names follow the JDBC getTables order and must stay aligned with the ten values in
    // each row. No value here is an Integer, so all ten columns come out as VARCHAR.
    return result(rows, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT", "TYPE_SCHEM",
        "TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION");
  }

  @Override
  public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
    // Unlike getTables, this method has no type filter. Every view matched by catalog, schema and
    // table pattern is examined.
    List<Object[]> rows = new ArrayList<Object[]>();
    for (String[] view : views(catalog, schemaPattern, tableNamePattern)) {
      BaseTableDefinition table;
      try {
        // Each matched view's definition is loaded again on every call, by its name. A null table
        // pattern therefore loads every view.
        table = ConfigParser.loadTable(view[2]);
      } catch (Exception e) {
        // A failed load aborts the whole listing with an SQLException, so no partial result is
        // returned.
        throw ConnectionUtil.toSQLException(e);
      }
      for (ColumnDef c : table.getColumns()) {
        // The column pattern is applied only after the load. A view with no matching column still
        // costs a load and adds no rows.
        if (like(columnNamePattern, c.getName())) {
          // These 24 values follow the JDBC getColumns order. COLUMN_SIZE and CHAR_OCTET_LENGTH
          // both take the length, and NUM_PREC_RADIX is fixed at 10. NULLABLE and IS_NULLABLE both
          // follow getNullable, as columnNullable/columnNoNulls and as YES/NO. The last two
          // columns are always NO.
          rows.add(new Object[] { SCHEMA.getCatalog(), SCHEMA.getSchema(), view[2], c.getName(), c.getDataType(),
              c.getTypeName(), c.getLength(), null, c.getScale(), 10, c.getNullable() ? columnNullable : columnNoNulls,
              c.getDescription(), c.getDefaultValue(), null, null, c.getLength(), c.getOrdinal(),
              c.getNullable() ? "YES" : "NO", null, null, null, null, "NO", "NO" });
        }
      }
    }
    // Column types follow the first row. With no matching columns, every column, NULLABLE
    // included, is VARCHAR. When there is a row, NUM_PREC_RADIX and NULLABLE hold boxed ints and
    // so become INTEGER.
    return result(rows, "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME",
        "COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS", "COLUMN_DEF",
        "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION", "IS_NULLABLE", "SCOPE_CATALOG",
        "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE", "IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN");
  }

  @Override
  public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
    List<Object[]> rows = new ArrayList<Object[]>();
    // This is the same catalog and schema test that views() uses, so the schema appears here
    // exactly when getTables can list its views. At most one row results.
    if ((catalog == null || catalog.equalsIgnoreCase(SCHEMA.getCatalog())) && like(schemaPattern, SCHEMA.getSchema())) {
      // The order is TABLE_SCHEM, then TABLE_CATALOG, to match the names passed below.
      rows.add(new Object[] { SCHEMA.getSchema(), SCHEMA.getCatalog() });
    }
    return result(rows, "TABLE_SCHEM", "TABLE_CATALOG");
  }

  /**
   * With no filters the test always passes, so this form always lists the one schema.
   */
  @Override public ResultSet getSchemas() throws SQLException { return getSchemas(null, null); }
  /**
   * There is always one catalog row, and it holds the same value that views() compares a caller's
   * catalog against.
   */
  @Override public ResultSet getCatalogs() throws SQLException { List<Object[]> rows = new ArrayList<Object[]>(); rows.add(new Object[] { SCHEMA.getCatalog() }); return result(rows, "TABLE_CAT"); }
  /**
   * VIEW is the only table type, which matches what getTables emits and filters on.
   */
  @Override public ResultSet getTableTypes() throws SQLException { List<Object[]> rows = new ArrayList<Object[]>(); rows.add(new Object[] { "VIEW" }); return result(rows, "TABLE_TYPE"); }

  // The driver's identity.
  @Override public String getDatabaseProductName() throws SQLException { return "GoogleSearch"; }
  /**
   * The database version mirrors the driver version. Both read the session driver's numbers, so a
   * major of 3 and a minor of 1 give "3.1".
   */
  @Override public String getDatabaseProductVersion() throws SQLException { return getDriverVersion(); }
  @Override public int getDatabaseMajorVersion() throws SQLException { return getDriverMajorVersion(); }
  @Override public int getDatabaseMinorVersion() throws SQLException { return getDriverMinorVersion(); }
  @Override public String getDriverName() throws SQLException { return "Google Search JDBC driver"; }
  @Override public String getDriverVersion() throws SQLException { return getDriverMajorVersion() + "." + getDriverMinorVersion(); }
  /**
   * These are read from the session's driver on every call, with nothing cached in this object.
   */
  @Override public int getDriverMajorVersion() { return connection.getSession().getDriver().getMajorVersion(); }
  @Override public int getDriverMinorVersion() { return connection.getSession().getDriver().getMinorVersion(); }
  @Override public int getJDBCMajorVersion() throws SQLException { return 4; }
  @Override public int getJDBCMinorVersion() throws SQLException { return 2; }
  /**
   * The URL comes from the connection's session, and the user is the "user" entry of that
   * session's connection info.
   */
  @Override public String getURL() throws SQLException { return connection.getSession().getUrl(); }
  @Override public String getUserName() throws SQLException { return connection.getSession().getInfo().getProperty("user"); }
  @Override public Connection getConnection() throws SQLException { return connection; }

  // A read-only source with forward-only, read-only results and no transactions.
  @Override public boolean isReadOnly() throws SQLException { return true; }
  @Override public boolean allTablesAreSelectable() throws SQLException { return true; }
  /**
   * Only forward-only results are claimed, so every scrollable type reports false.
   */
  @Override public boolean supportsResultSetType(int type) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY; }
  /**
   * Both conditions must hold. Forward-only with CONCUR_UPDATABLE, for example, gives false.
   */
  @Override public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException { return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY; }
  /**
   * Close-at-commit is the only holdability accepted, and it is also the value
   * getResultSetHoldability reports.
   */
  @Override public boolean supportsResultSetHoldability(int holdability) throws SQLException { return holdability == ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  @Override public int getResultSetHoldability() throws SQLException { return ResultSet.CLOSE_CURSORS_AT_COMMIT; }
  /**
   * TRANSACTION_NONE goes together with supportsTransactions and
   * supportsTransactionIsolationLevel, which both return false further down.
   */
  @Override public int getDefaultTransactionIsolation() throws SQLException { return Connection.TRANSACTION_NONE; }
  /**
   * Callers are told to quote identifiers with double quotes.
   */
  @Override public String getIdentifierQuoteString() throws SQLException { return "\""; }
  @Override public String getCatalogSeparator() throws SQLException { return "."; }
  @Override public String getCatalogTerm() throws SQLException { return "catalog"; }
  @Override public String getSchemaTerm() throws SQLException { return "schema"; }
  @Override public String getProcedureTerm() throws SQLException { return "procedure"; }
  /**
   * sqlStateSQL tells callers to read SQLSTATE codes by the SQL standard convention.
   */
  @Override public int getSQLStateType() throws SQLException { return sqlStateSQL; }
  @Override public RowIdLifetime getRowIdLifetime() throws SQLException { return RowIdLifetime.ROWID_UNSUPPORTED; }
  /**
   * unwrap succeeds only for a type this object already is. It wraps no inner object, so any other
   * type throws SQLException.
   */
  @Override public <T> T unwrap(Class<T> iface) throws SQLException { if (isWrapperFor(iface)) return iface.cast(this); throw new SQLException("Not a wrapper for " + iface.getName()); }
  /**
   * This is true for DatabaseMetaData, this class or any of their supertypes, and unwrap relies on
   * it.
   */
  @Override public boolean isWrapperFor(Class<?> iface) throws SQLException { return iface.isInstance(this); }

  // Everything else: false, 0 (no limit), empty text and empty results.
  @Override public boolean allProceduresAreCallable() throws SQLException { return false; }
  @Override public boolean nullsAreSortedHigh() throws SQLException { return false; }
  @Override public boolean nullsAreSortedLow() throws SQLException { return false; }
  @Override public boolean nullsAreSortedAtStart() throws SQLException { return false; }
  @Override public boolean nullsAreSortedAtEnd() throws SQLException { return false; }
  @Override public boolean usesLocalFiles() throws SQLException { return false; }
  @Override public boolean usesLocalFilePerTable() throws SQLException { return false; }
  @Override public boolean supportsMixedCaseIdentifiers() throws SQLException { return false; }
  @Override public boolean storesUpperCaseIdentifiers() throws SQLException { return false; }
  @Override public boolean storesLowerCaseIdentifiers() throws SQLException { return false; }
  @Override public boolean storesMixedCaseIdentifiers() throws SQLException { return false; }
  @Override public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException { return false; }
  @Override public boolean storesUpperCaseQuotedIdentifiers() throws SQLException { return false; }
  @Override public boolean storesLowerCaseQuotedIdentifiers() throws SQLException { return false; }
  @Override public boolean storesMixedCaseQuotedIdentifiers() throws SQLException { return false; }
  /**
   * An empty string reports no extra keywords beyond the standard ones.
   */
  @Override public String getSQLKeywords() throws SQLException { return ""; }
  @Override public String getNumericFunctions() throws SQLException { return ""; }
  @Override public String getStringFunctions() throws SQLException { return ""; }
  @Override public String getSystemFunctions() throws SQLException { return ""; }
  @Override public String getTimeDateFunctions() throws SQLException { return ""; }
  /**
   * An empty escape string means no character escapes % or _, which agrees with like(), where
   * every % and _ is a wildcard.
   */
  @Override public String getSearchStringEscape() throws SQLException { return ""; }
  @Override public String getExtraNameCharacters() throws SQLException { return ""; }
  @Override public boolean supportsAlterTableWithAddColumn() throws SQLException { return false; }
  @Override public boolean supportsAlterTableWithDropColumn() throws SQLException { return false; }
  @Override public boolean supportsColumnAliasing() throws SQLException { return false; }
  @Override public boolean nullPlusNonNullIsNull() throws SQLException { return false; }
  @Override public boolean supportsConvert() throws SQLException { return false; }
  @Override public boolean supportsConvert(int fromType, int toType) throws SQLException { return false; }
  @Override public boolean supportsTableCorrelationNames() throws SQLException { return false; }
  @Override public boolean supportsDifferentTableCorrelationNames() throws SQLException { return false; }
  @Override public boolean supportsExpressionsInOrderBy() throws SQLException { return false; }
  @Override public boolean supportsOrderByUnrelated() throws SQLException { return false; }
  /**
   * GROUP BY is reported unsupported, as are the other query features below it.
   */
  @Override public boolean supportsGroupBy() throws SQLException { return false; }
  @Override public boolean supportsGroupByUnrelated() throws SQLException { return false; }
  @Override public boolean supportsGroupByBeyondSelect() throws SQLException { return false; }
  @Override public boolean supportsLikeEscapeClause() throws SQLException { return false; }
  @Override public boolean supportsMultipleResultSets() throws SQLException { return false; }
  @Override public boolean supportsMultipleTransactions() throws SQLException { return false; }
  @Override public boolean supportsNonNullableColumns() throws SQLException { return false; }
  @Override public boolean supportsMinimumSQLGrammar() throws SQLException { return false; }
  @Override public boolean supportsCoreSQLGrammar() throws SQLException { return false; }
  @Override public boolean supportsExtendedSQLGrammar() throws SQLException { return false; }
  @Override public boolean supportsANSI92EntryLevelSQL() throws SQLException { return false; }
  @Override public boolean supportsANSI92IntermediateSQL() throws SQLException { return false; }
  @Override public boolean supportsANSI92FullSQL() throws SQLException { return false; }
  @Override public boolean supportsIntegrityEnhancementFacility() throws SQLException { return false; }
  @Override public boolean supportsOuterJoins() throws SQLException { return false; }
  @Override public boolean supportsFullOuterJoins() throws SQLException { return false; }
  @Override public boolean supportsLimitedOuterJoins() throws SQLException { return false; }
  @Override public boolean isCatalogAtStart() throws SQLException { return false; }
  @Override public boolean supportsSchemasInDataManipulation() throws SQLException { return false; }
  @Override public boolean supportsSchemasInProcedureCalls() throws SQLException { return false; }
  @Override public boolean supportsSchemasInTableDefinitions() throws SQLException { return false; }
  @Override public boolean supportsSchemasInIndexDefinitions() throws SQLException { return false; }
  @Override public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException { return false; }
  @Override public boolean supportsCatalogsInDataManipulation() throws SQLException { return false; }
  @Override public boolean supportsCatalogsInProcedureCalls() throws SQLException { return false; }
  @Override public boolean supportsCatalogsInTableDefinitions() throws SQLException { return false; }
  @Override public boolean supportsCatalogsInIndexDefinitions() throws SQLException { return false; }
  @Override public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException { return false; }
  @Override public boolean supportsPositionedDelete() throws SQLException { return false; }
  @Override public boolean supportsPositionedUpdate() throws SQLException { return false; }
  @Override public boolean supportsSelectForUpdate() throws SQLException { return false; }
  /**
   * Stored procedures are reported unsupported, and getProcedures below returns the empty result.
   */
  @Override public boolean supportsStoredProcedures() throws SQLException { return false; }
  @Override public boolean supportsSubqueriesInComparisons() throws SQLException { return false; }
  @Override public boolean supportsSubqueriesInExists() throws SQLException { return false; }
  @Override public boolean supportsSubqueriesInIns() throws SQLException { return false; }
  @Override public boolean supportsSubqueriesInQuantifieds() throws SQLException { return false; }
  @Override public boolean supportsCorrelatedSubqueries() throws SQLException { return false; }
  @Override public boolean supportsUnion() throws SQLException { return false; }
  @Override public boolean supportsUnionAll() throws SQLException { return false; }
  @Override public boolean supportsOpenCursorsAcrossCommit() throws SQLException { return false; }
  @Override public boolean supportsOpenCursorsAcrossRollback() throws SQLException { return false; }
  @Override public boolean supportsOpenStatementsAcrossCommit() throws SQLException { return false; }
  @Override public boolean supportsOpenStatementsAcrossRollback() throws SQLException { return false; }
  @Override public int getMaxBinaryLiteralLength() throws SQLException { return 0; }
  @Override public int getMaxCharLiteralLength() throws SQLException { return 0; }
  @Override public int getMaxColumnNameLength() throws SQLException { return 0; }
  @Override public int getMaxColumnsInGroupBy() throws SQLException { return 0; }
  @Override public int getMaxColumnsInIndex() throws SQLException { return 0; }
  @Override public int getMaxColumnsInOrderBy() throws SQLException { return 0; }
  @Override public int getMaxColumnsInSelect() throws SQLException { return 0; }
  @Override public int getMaxColumnsInTable() throws SQLException { return 0; }
  /**
   * Zero here means no known limit on connections.
   */
  @Override public int getMaxConnections() throws SQLException { return 0; }
  @Override public int getMaxCursorNameLength() throws SQLException { return 0; }
  @Override public int getMaxIndexLength() throws SQLException { return 0; }
  @Override public int getMaxSchemaNameLength() throws SQLException { return 0; }
  @Override public int getMaxProcedureNameLength() throws SQLException { return 0; }
  @Override public int getMaxCatalogNameLength() throws SQLException { return 0; }
  @Override public int getMaxRowSize() throws SQLException { return 0; }
  @Override public boolean doesMaxRowSizeIncludeBlobs() throws SQLException { return false; }
  @Override public int getMaxStatementLength() throws SQLException { return 0; }
  @Override public int getMaxStatements() throws SQLException { return 0; }
  @Override public int getMaxTableNameLength() throws SQLException { return 0; }
  @Override public int getMaxTablesInSelect() throws SQLException { return 0; }
  @Override public int getMaxUserNameLength() throws SQLException { return 0; }
  /**
   * Transactions are reported unsupported in every form, in line with TRANSACTION_NONE above.
   */
  @Override public boolean supportsTransactions() throws SQLException { return false; }
  @Override public boolean supportsTransactionIsolationLevel(int level) throws SQLException { return false; }
  @Override public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException { return false; }
  @Override public boolean supportsDataManipulationTransactionsOnly() throws SQLException { return false; }
  @Override public boolean dataDefinitionCausesTransactionCommit() throws SQLException { return false; }
  @Override public boolean dataDefinitionIgnoredInTransactions() throws SQLException { return false; }
  /**
   * Each of these listings has no columns as well as no rows, so a caller cannot rely on the JDBC
   * column layout being present.
   */
  @Override public ResultSet getProcedures(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getProcedureColumns(String catalog, String schema, String table, String column) throws SQLException { return empty(); }
  @Override public ResultSet getColumnPrivileges(String catalog, String schema, String table, String column) throws SQLException { return empty(); }
  @Override public ResultSet getTablePrivileges(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException { return empty(); }
  @Override public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException { return empty(); }
  /**
   * No type rows are listed. Type names reach callers only through the TYPE_NAME values of
   * getColumns and the column metadata that result builds.
   */
  @Override public ResultSet getTypeInfo() throws SQLException { return empty(); }
  @Override public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException { return empty(); }
  @Override public boolean ownUpdatesAreVisible(int type) throws SQLException { return false; }
  @Override public boolean ownDeletesAreVisible(int type) throws SQLException { return false; }
  @Override public boolean ownInsertsAreVisible(int type) throws SQLException { return false; }
  @Override public boolean othersUpdatesAreVisible(int type) throws SQLException { return false; }
  @Override public boolean othersDeletesAreVisible(int type) throws SQLException { return false; }
  @Override public boolean othersInsertsAreVisible(int type) throws SQLException { return false; }
  @Override public boolean updatesAreDetected(int type) throws SQLException { return false; }
  @Override public boolean deletesAreDetected(int type) throws SQLException { return false; }
  @Override public boolean insertsAreDetected(int type) throws SQLException { return false; }
  /**
   * Batch updates, savepoints and generated keys are all reported unsupported, in line with
   * isReadOnly.
   */
  @Override public boolean supportsBatchUpdates() throws SQLException { return false; }
  @Override public ResultSet getUDTs(String catalog, String schema, String table, int[] types) throws SQLException { return empty(); }
  @Override public boolean supportsSavepoints() throws SQLException { return false; }
  @Override public boolean supportsNamedParameters() throws SQLException { return false; }
  @Override public boolean supportsMultipleOpenResults() throws SQLException { return false; }
  @Override public boolean supportsGetGeneratedKeys() throws SQLException { return false; }
  @Override public ResultSet getSuperTypes(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getSuperTables(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getAttributes(String catalog, String schema, String table, String column) throws SQLException { return empty(); }
  @Override public boolean locatorsUpdateCopy() throws SQLException { return false; }
  @Override public boolean supportsStatementPooling() throws SQLException { return false; }
  @Override public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException { return false; }
  @Override public boolean autoCommitFailureClosesAllResultSets() throws SQLException { return false; }
  /**
   * Client info properties come back as the empty result too, so none can be discovered this way.
   */
  @Override public ResultSet getClientInfoProperties() throws SQLException { return empty(); }
  @Override public ResultSet getFunctions(String catalog, String schema, String table) throws SQLException { return empty(); }
  @Override public ResultSet getFunctionColumns(String catalog, String schema, String table, String column) throws SQLException { return empty(); }
  @Override public ResultSet getPseudoColumns(String catalog, String schema, String table, String column) throws SQLException { return empty(); }
  /**
   * Generated keys are never returned, which agrees with supportsGetGeneratedKeys.
   */
  @Override public boolean generatedKeyAlwaysReturned() throws SQLException { return false; }
}
