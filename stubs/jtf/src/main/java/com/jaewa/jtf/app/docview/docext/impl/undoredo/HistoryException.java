// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docext.impl.undoredo;

/** Failure while undoing or redoing a command. */
public class HistoryException extends Exception {
	private static final long serialVersionUID = 1L;

	public HistoryException(String message) {
		super(message);
	}

	public HistoryException(String message, Throwable cause) {
		super(message, cause);
	}
}
