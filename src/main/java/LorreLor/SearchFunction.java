/*
 * Formatter that requires exactly two arguments and passes the first to a shared SearchHelper
 * along with the second and the fixed values "1" and "0".
 */
package LorreLor;

public class SearchFunction extends FormatterBase implements ValueFormatter {
  private static final SearchHelper searchHelper = new SearchHelper();

  @Override
  public String invoke(String[] arguments) throws ConnectorException {
    if( arguments.length != 2) {
      throw ErrorFactory.create(SettingsUtil.getTypeName(this), "Two parameters are required.", new Object[0]);
    }

    return searchHelper.apply(arguments[0], new String[] { arguments[1], "1", "0"});
  }
}
