/*
 * CDI producer that returns the active main window's status bar, on the assumption that the window
 * is a MainFrame.
 */
package org.zalrerix.oris.ui;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IMainWindow;

import javax.enterprise.inject.Produces;

class StatusBarProducer {

	@Produces
	public IStatusBar getStatusBar(@Active IMainWindow mainWindow) {
		MainFrame mainFrame = (MainFrame)mainWindow;
		return mainFrame.getStatusBar();
	}
	
}
