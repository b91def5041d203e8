// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

/** Creates a view of a document. */
public interface IViewFactory {
	/** @return a new view with its document set, not yet initialized */
	IView createView(IDocument document);
}
