package LorreLor;

/**
 * A formatter applied to a value: the value and the formatter's parameters are its arguments.
 */
public interface ValueFormatter {
  /**
   * The interface fixes no argument count; each formatter checks the array it gets.
   */
  String invoke(String[] arguments) throws ConnectorException;
}
