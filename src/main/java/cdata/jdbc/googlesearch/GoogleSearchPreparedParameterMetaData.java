package cdata.jdbc.googlesearch;

import LorreLor.ParameterColumn;
import LorreLor.ParameterMetaDataBase;
import LorreLor.SchemaInfo;

import java.sql.ParameterMetaData;
import java.sql.SQLException;
import java.util.List;

/**
 * <p>
 * Parameter metadata built from a list of parameter columns and a schema.
 * </p>
 */
public class GoogleSearchPreparedParameterMetaData extends ParameterMetaDataBase implements ParameterMetaData {

  /**
   * Constructor
   */
  public GoogleSearchPreparedParameterMetaData(List<ParameterColumn> sParams, SchemaInfo sSchema) throws SQLException {
    // All parameter metadata behaviour comes from the base class, built from the given parameter
    // columns and schema.
    super(sParams, sSchema);
  }
}
