// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview;

/** Failure during the application start-up. */
public class ApplicationException extends Exception {
	private static final long serialVersionUID = 1L;

	public ApplicationException(String message) {
		super(message);
	}

	public ApplicationException(String message, Throwable cause) {
		super(message, cause);
	}

	public ApplicationException(Throwable cause) {
		super(cause);
	}
}
