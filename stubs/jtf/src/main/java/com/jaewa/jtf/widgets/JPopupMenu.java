// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

/** A popup menu whose toggle actions become check box items bound to their selected state. */
public class JPopupMenu extends javax.swing.JPopupMenu {
	private static final long serialVersionUID = 1L;

	@Override
	public JMenuItem add(Action action) {
		JMenuItem item = action instanceof AbstractToggleAction ? new JCheckBoxMenuItem(action) : new JMenuItem(action);
		item.addActionListener(e -> ActionFactory.queueUpdate());
		return add(item);
	}
}
