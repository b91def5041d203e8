// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.awt.Component;

/** Places the views inside the main window. */
public interface IUIManager {
	/** @return the component the main window shows as its content */
	Component getComponent();

	void addView(IView view, String title);

	void removeView(IView view);

	/** Brings a view to front. */
	void showView(IView view);

	void setViewTitle(IView view, String title);
}
