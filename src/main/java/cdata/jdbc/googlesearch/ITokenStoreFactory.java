/*
 * Returns a token store chosen by name; the lookup may throw.
 */
package cdata.jdbc.googlesearch;

public interface ITokenStoreFactory {
	ITokenStore getStore(String storeName) throws Exception;
}
