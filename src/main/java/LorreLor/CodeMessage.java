/*
 * Holds a numeric code and a message, set only in the constructor and read through getters.
 */
package LorreLor;

class CodeMessage {
  private int code;
  private String message;
  
  public CodeMessage(int code, String message) {
    this.code = code;
    this.message = message;
  }
  
  public int getCode() {
    return code;
  }
  
  public String getMessage() {
    return message;
  }

}
