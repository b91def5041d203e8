// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.KeyStroke;

import com.jaewa.jtf.app.docview.IDocument;
import com.jaewa.jtf.app.docview.support.openable.FileSupport;
import com.jaewa.jtf.app.docview.support.openable.OpenableSupportException;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.AbstractAction;
import com.jaewa.jtf.widgets.utils.Logger;

/** A File menu action working through {@link FileSupport}; failures are shown to the user. */
abstract class AbstractFileAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	@Inject
	FileSupport fileSupport;

	@Inject
	private Logger logger;

	AbstractFileAction(String name, KeyStroke accelerator) {
		super(name, accelerator);
	}

	abstract void run(Application application) throws OpenableSupportException;

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			run(Application.getRunning());
		} catch (OpenableSupportException ex) {
			logger.showDialog(ex);
		}
	}

	/** @return the active document, or null */
	static IDocument activeDocument() {
		Application application = Application.getRunning();
		return application == null ? null : application.getActiveDocument();
	}
}
