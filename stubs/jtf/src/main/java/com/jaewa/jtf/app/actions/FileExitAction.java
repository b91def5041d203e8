// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import com.jaewa.jtf.app.run.Application;

/** File > Exit: asks the application to exit. */
public class FileExitAction extends AbstractFileAction {
	private static final long serialVersionUID = 1L;

	public FileExitAction() {
		super("Exit", null);
	}

	@Override
	void run(Application application) {
		application.exit();
	}
}
