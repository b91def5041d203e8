// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

/** Edit > Copy through the focused component's (or active view's) transfer handler. */
public class EditCopyAction extends AbstractTransferAction {
	private static final long serialVersionUID = 1L;

	public EditCopyAction() {
		super("Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()),
				TransferHandler.getCopyAction(), TransferHandler.COPY);
	}
}
