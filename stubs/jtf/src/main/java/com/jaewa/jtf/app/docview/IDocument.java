// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.util.List;

/**
 * A document: data with extensions (file, undo/redo, ...) shown by one or more views.
 */
public interface IDocument {
	<T> T getExtension(Class<T> type);

	List<IView> getViews();

	String getName();

	void setName(String name);

	boolean isModified();

	void setModified(boolean modified);

	/** @return the template the document was made from, or null */
	AbstractDocumentTemplate getTemplate();

	void notifyViews(Object notification, IView... excludedViews);
}
