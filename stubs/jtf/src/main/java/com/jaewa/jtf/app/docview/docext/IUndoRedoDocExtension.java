// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryException;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryCommand;

/** The undo/redo history of a document. */
public interface IUndoRedoDocExtension {
	/** Records a command that was just done; the redo history is dropped. */
	void addCommand(IHistoryCommand command);

	void undo() throws HistoryException;

	void redo() throws HistoryException;

	boolean canUndo();

	boolean canRedo();

	/** Empties the history. */
	void clear();
}
