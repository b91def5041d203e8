// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.KeyStroke;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.jaewa.jtf.widgets.utils.Logger;

/** Undo or redo on the active document's {@link IUndoRedoDocExtension}. */
abstract class AbstractHistoryAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	@Inject
	private Logger logger;

	AbstractHistoryAction(String name, KeyStroke accelerator) {
		super(name, accelerator);
	}

	abstract boolean canRun(IUndoRedoDocExtension history);

	abstract void run(IUndoRedoDocExtension history) throws HistoryException;

	@Override
	public void actionPerformed(ActionEvent e) {
		IUndoRedoDocExtension history = history();
		if (history == null || !canRun(history))
			return;
		try {
			run(history);
		} catch (HistoryException | RuntimeException ex) {
			logger.showDialog(ex);
		}
		ActionFactory.updateStates();
	}

	@Override
	public boolean testEnabledState() {
		IUndoRedoDocExtension history = history();
		return history != null && canRun(history);
	}

	private static IUndoRedoDocExtension history() {
		Application application = Application.getRunning();
		IDocument document = application == null ? null : application.getActiveDocument();
		return document == null ? null : document.getExtension(IUndoRedoDocExtension.class);
	}
}
