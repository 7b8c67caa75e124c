package LorreLor;

/**
 * Base of the Kerberos event sinks: holds the shared and per-call Kerberos objects and receives
 * the events and messages of an exchange.
 */
abstract class KerberosProvider {
  /**
   * sharedKObj is common to calls, while argKObj belongs to one call; both are fixed at
   * construction.
   */
  protected final Object sharedKObj;
  protected final Object argKObj;

  public KerberosProvider(Object sharedKObj, Object argKObj) {
    this.sharedKObj = sharedKObj;
    this.argKObj = argKObj;
  }

  public abstract void logEvent(int level, String desc, String id);

  public abstract void logMessage(int mode, String message);
}
