/*
 * Keyed string storage for tokens; lock and release take the same key, and every call may throw.
 */
package cdata.jdbc.googlesearch;

public interface ITokenStore {
	void acquireLock(String key, int timeout) throws Exception;

	void releaseLock(String key) throws Exception;

	String readToken(String key) throws Exception;

	void writeToken(String key, String value) throws Exception;
}
