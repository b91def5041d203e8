// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

import com.jaewa.jtf.app.run.Application;

/**
 * The main window: a frame showing the UI manager's area. Closing it asks the application to exit.
 */
public class DefaultMainWindow extends JFrame implements IMainWindow {
	private static final long serialVersionUID = 1L;

	private final IUIManager uiManager;

	public DefaultMainWindow(IUIManager uiManager) {
		this.uiManager = uiManager;
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				Application application = Application.getRunning();
				if (application != null)
					application.exit();
				else
					dispose();
			}
		});
	}

	/** Installs the UI manager's area; subclasses call this first. */
	@Override
	public void initialize() {
		getContentPane().add(uiManager.getComponent(), BorderLayout.CENTER);
		setSize(1024, 768);
		setLocationRelativeTo(null);
	}

	@Override
	public IUIManager getUiManager() {
		return uiManager;
	}

	@Override
	public Window getWindow() {
		return this;
	}
}
