// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;

/** Edit > Undo on the active document's history. */
public class EditUndoAction extends AbstractHistoryAction {
	private static final long serialVersionUID = 1L;

	public EditUndoAction() {
		super("Undo", KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx()));
	}

	@Override
	boolean canRun(IUndoRedoDocExtension history) {
		return history.canUndo();
	}

	@Override
	void run(IUndoRedoDocExtension history) throws HistoryException {
		history.undo();
	}
}
