// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.jaewa.jtf.app.docview.support.openable.OpenableSupportException;
import com.jaewa.jtf.app.run.Application;

/** File > Save: saves the active document to its file (asking for one the first time). */
public class FileSaveAction extends AbstractFileAction {
	private static final long serialVersionUID = 1L;

	public FileSaveAction() {
		super("Save", KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	}

	@Override
	void run(Application application) throws OpenableSupportException {
		fileSupport.save(application.getActiveDocument());
	}

	@Override
	public boolean testEnabledState() {
		return activeDocument() != null;
	}
}
