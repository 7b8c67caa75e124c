/*
 * Callback contract that receives error records, each with a code, position, message, class path
 * and string map, plus plain messages.
 */
package cdata.jdbc.googlesearch;

import java.util.Map;

public interface IDriverExceptionVisitor {
	void nextRecordFromTop(String code, int pos, String message,
			String errorClassPath, Map<String, String> record) throws Exception;
	void exceptionInfo(String message) throws Exception;
}
