// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.predefmt;

import com.jaewa.jtf.app.actions.EditCopyAction;
import com.jaewa.jtf.app.actions.EditCutAction;
import com.jaewa.jtf.app.actions.EditPasteAction;
import com.jaewa.jtf.app.actions.EditRedoAction;
import com.jaewa.jtf.app.actions.EditUndoAction;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.JMenu;

/** The Edit menu: Undo, Redo, Cut, Copy, Paste. */
public class EditMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	public EditMenu() {
		super("Edit");
		add(ActionFactory.getAction(EditUndoAction.class));
		add(ActionFactory.getAction(EditRedoAction.class));
		addSeparator();
		add(ActionFactory.getAction(EditCutAction.class));
		add(ActionFactory.getAction(EditCopyAction.class));
		add(ActionFactory.getAction(EditPasteAction.class));
	}
}
