// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

import java.util.ArrayDeque;
import java.util.Deque;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.docext.IDocumentExtension;
import com.jaewa.jtf.app.docview.docext.IUndoRedoDocExtension;

/** Undo and redo stacks of a document; every change marks the document modified. */
public class UndoRedoDocExtension implements IUndoRedoDocExtension, IDocumentExtension {
	private final Deque<IHistoryCommand> undoStack = new ArrayDeque<>();
	private final Deque<IHistoryCommand> redoStack = new ArrayDeque<>();
	private IDocument document;

	@Override
	public void setDocument(IDocument document) {
		this.document = document;
	}

	@Override
	public void addCommand(IHistoryCommand command) {
		undoStack.push(command);
		redoStack.clear();
		setModified();
	}

	@Override
	public void undo() throws HistoryException {
		IHistoryCommand command = undoStack.pop();
		command.undo();
		redoStack.push(command);
		setModified();
	}

	@Override
	public void redo() throws HistoryException {
		IHistoryCommand command = redoStack.pop();
		command.redo();
		undoStack.push(command);
		setModified();
	}

	@Override
	public boolean canUndo() {
		return !undoStack.isEmpty();
	}

	@Override
	public boolean canRedo() {
		return !redoStack.isEmpty();
	}

	@Override
	public void clear() {
		undoStack.clear();
		redoStack.clear();
	}

	/** @return the name of the command undo would undo, or null */
	public String getUndoName() {
		return undoStack.isEmpty() ? null : undoStack.peek().getHistoryName();
	}

	/** @return the name of the command redo would redo, or null */
	public String getRedoName() {
		return redoStack.isEmpty() ? null : redoStack.peek().getHistoryName();
	}

	private void setModified() {
		if (document != null)
			document.setModified(true);
	}
}
