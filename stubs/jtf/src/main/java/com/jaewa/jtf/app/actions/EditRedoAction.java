// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;

/** Edit > Redo on the active document's history. */
public class EditRedoAction extends AbstractHistoryAction {
	private static final long serialVersionUID = 1L;

	public EditRedoAction() {
		super("Redo", KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	}

	@Override
	boolean canRun(IUndoRedoDocExtension history) {
		return history.canRedo();
	}

	@Override
	void run(IUndoRedoDocExtension history) throws HistoryException {
		history.redo();
	}
}
