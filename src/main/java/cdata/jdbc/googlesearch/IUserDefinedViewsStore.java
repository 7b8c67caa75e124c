/*
 * Lists view names and returns one view's text by name, declaring no exceptions.
 */
package cdata.jdbc.googlesearch;

import java.util.List;

public interface IUserDefinedViewsStore {
	List<String> listViews();

	String getView(String name);
}
