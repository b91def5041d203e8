// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.awt.Component;

/**
 * A view shows a document. The framework creates it through CDI, sets its document, places it in the
 * main window, then calls {@link #initialize()}; {@link #onActivate(boolean)} follows every change of
 * the active view and {@link #viewClosed()} follows its removal.
 */
public interface IView {
	/** @return true when the view is ready to be shown */
	boolean initialize();

	void viewClosed();

	void onActivate(boolean active);

	IDocument getDocument();

	void setDocument(IDocument document);

	/** Delivers a document notification to the listeners registered for its class. */
	void onNotify(Object notification);

	/** @return the component that shows this view */
	Component getViewComponent();
}
