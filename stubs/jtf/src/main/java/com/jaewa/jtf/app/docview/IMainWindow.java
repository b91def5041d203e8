// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.awt.Window;

/** The main window of the application. */
public interface IMainWindow {
	Window getWindow();

	/** Called once after construction, before any view is created. */
	void initialize();

	IUIManager getUiManager();
}
