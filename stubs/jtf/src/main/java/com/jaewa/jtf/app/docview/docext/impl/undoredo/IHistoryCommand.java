// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

/** A change that can be undone and redone. */
public interface IHistoryCommand {
	void undo() throws HistoryException;

	void redo() throws HistoryException;

	String getHistoryName();
}
