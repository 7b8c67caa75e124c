/*
 * Turns a string map of refresh settings into a new string map.
 */
package cdata.jdbc.googlesearch;

import java.util.Map;

public interface IOAuthTokenRefresh {
	Map<String,String> refreshToken(Map<String,String>refreshConfig) throws Exception;
}
