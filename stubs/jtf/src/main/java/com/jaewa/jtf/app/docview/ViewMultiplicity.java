// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

/** How many views a document of a template may have open at once. */
public enum ViewMultiplicity {
	/** Several views may be open on one document. */
	multipleView
}
