// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

/** Edit > Paste through the focused component's (or active view's) transfer handler. */
public class EditPasteAction extends AbstractTransferAction {
	private static final long serialVersionUID = 1L;

	public EditPasteAction() {
		super("Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
				TransferHandler.getPasteAction(), TransferHandler.NONE);
	}
}
