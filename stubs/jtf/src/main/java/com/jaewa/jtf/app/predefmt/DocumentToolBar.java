// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.predefmt;

import com.jaewa.jtf.app.actions.FileNewAction;
import com.jaewa.jtf.app.actions.FileOpenAction;
import com.jaewa.jtf.app.actions.FileSaveAction;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.VLToolBar;

/** The document toolbar: New, Open and Save. */
public class DocumentToolBar extends VLToolBar {
	private static final long serialVersionUID = 1L;

	public DocumentToolBar() {
		super("Document");
		add(ActionFactory.getAction(FileNewAction.class));
		add(ActionFactory.getAction(FileOpenAction.class));
		add(ActionFactory.getAction(FileSaveAction.class));
	}
}
