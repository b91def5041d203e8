// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.jaewa.jtf.app.docview.support.openable.OpenableSupportException;
import com.jaewa.jtf.app.run.Application;

/** File > Open: opens a chosen file as a document of the template that matches it. */
public class FileOpenAction extends AbstractFileAction {
	private static final long serialVersionUID = 1L;

	public FileOpenAction() {
		super("Open...", KeyStroke.getKeyStroke(KeyEvent.VK_O, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	}

	@Override
	void run(Application application) throws OpenableSupportException {
		fileSupport.open();
	}
}
