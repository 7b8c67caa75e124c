package LorreLor;

/**
 * The contains test behind the search formatter: args are the text to find, the answer when the
 * value holds it and the answer when it does not.
 */
class SearchHelper {
  public String apply(String value, String[] args) {
    // args needs at least three entries. The test is case-sensitive.
    return value.contains(args[0]) ? args[1] : args[2];
  }
}
