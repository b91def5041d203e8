// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import com.jaewa.jtf.app.docview.support.openable.OpenableSupportException;
import com.jaewa.jtf.app.run.Application;

/** File > Save As: saves the active document to a chosen file. */
public class FileSaveAsAction extends AbstractFileAction {
	private static final long serialVersionUID = 1L;

	public FileSaveAsAction() {
		super("Save As...", null);
	}

	@Override
	void run(Application application) throws OpenableSupportException {
		fileSupport.saveAs(application.getActiveDocument());
	}

	@Override
	public boolean testEnabledState() {
		return activeDocument() != null;
	}
}
