// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.support.openable;

/** Failure while choosing, opening or saving an openable resource. */
public class OpenableSupportException extends Exception {
	private static final long serialVersionUID = 1L;

	public OpenableSupportException(String message) {
		super(message);
	}

	public OpenableSupportException(String message, Throwable cause) {
		super(message, cause);
	}
}
