// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

/** Creates the documents of a template. */
public interface IDocumentFactory {
	/** @return a new initialized document, or null when its initialization failed */
	IDocument createDocument(Object... params);
}
