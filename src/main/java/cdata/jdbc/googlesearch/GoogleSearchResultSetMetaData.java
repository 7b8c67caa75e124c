package cdata.jdbc.googlesearch;

import LorreLor.ConnectionSession;
import LorreLor.ColumnInfo;
import LorreLor.MetaLayout;
import LorreLor.ResultSetMetaDataBase;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * Implementation of the result set metadata.
 */
public class GoogleSearchResultSetMetaData extends ResultSetMetaDataBase implements ResultSetMetaData {

  /**
   * Constructor
   *
   * @param connectionSession The handle to the current connection.
   * @param columns           The metadata columns.
   * @param metaLayout        The layout of the result set meta data.
   */
  GoogleSearchResultSetMetaData(ConnectionSession connectionSession, ColumnInfo[] columns, MetaLayout metaLayout)
          throws SQLException {
    // Column metadata and layout are handed straight to the base class, which answers all metadata
    // queries.
    super(connectionSession, columns, metaLayout);
  }
}
