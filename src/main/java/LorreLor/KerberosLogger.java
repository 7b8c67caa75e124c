/*
 * Forwards Kerberos event and message callbacks from the base provider to an optional BaseLogger,
 * prefixing each entry with "[Kerberos]"; messages are always logged at level 3, and after
 * detach() both callbacks do nothing.
 */
package LorreLor;

class KerberosLogger extends KerberosProvider {
  private BaseLogger logger = null;

  public KerberosLogger(Object sharedKObj, Object argKObj, BaseLogger baseLogger) {
    super(sharedKObj, argKObj);
    this.logger = baseLogger;
  }

  @Override
  public void logEvent(int level, String desc, String id) {
    if( this.logger != null) {
      this.logger.log(level, "[Kerberos] " + desc, "Kerberos");
    }
  }

  @Override
  public void logMessage(int mode, String message) {
    if( this.logger != null) {
      this.logger.log(3, "[Kerberos] Direction: " + mode + ", Description: " + message, "Kerberos");
    }
  }

  public void detach() {
    this.logger = null;
  }
}
