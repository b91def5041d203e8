// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.jaewa.jtf.app.run.Application;

/** File > Close: closes the active view; closing a document's last view closes the document. */
public class FileCloseAction extends AbstractFileAction {
	private static final long serialVersionUID = 1L;

	public FileCloseAction() {
		super("Close", KeyStroke.getKeyStroke(KeyEvent.VK_W, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	}

	@Override
	void run(Application application) {
		application.closeView(application.getActiveView());
	}

	@Override
	public boolean testEnabledState() {
		return activeDocument() != null;
	}
}
