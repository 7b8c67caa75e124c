package LorreLor;

import java.sql.Types;

/**
 * Ranks JDBC type codes; an earlier entry wins.
 */
public final class SqlTypeOrder {

  // codes outside java.sql.Types are driver-defined type codes
  private static final int[] ORDERED_TYPES = {
    Types.DATE,
    Types.TIME,
    Types.DOUBLE,
    Types.FLOAT,
    Types.DECIMAL,
    Types.NUMERIC,
    5003,
    Types.BIGINT,
    5002,
    Types.INTEGER,
    5001,
    Types.SMALLINT,
    5000,
    Types.TINYINT,
    Types.BOOLEAN,
    Types.VARCHAR,
    Types.TIMESTAMP,
    Types.BLOB,
    Types.LONGVARBINARY,
    Types.VARBINARY,
    Types.BINARY,
    66647,
  };

  /**
   * Scans the type order and reports which of the two types is listed first.
   * @param a A JDBC data type
   * @param b A JDBC data type
   * @return true if {@code b} is listed before {@code a}; false if {@code a}
   *         is listed first or neither is listed
   */
  public static boolean isListedAfter(int a, int b)
  {
    for (int i = 0; i < ORDERED_TYPES.length; i++) {
      final int t = ORDERED_TYPES[i];
      // a is checked first, so equal a and b give false.
      if (t == a) {
        return false;
      }
      if (t == b) {
        return true;
      }
    }
    return false;
  }

}
