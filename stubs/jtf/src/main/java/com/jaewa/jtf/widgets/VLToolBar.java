// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets;

import java.awt.Insets;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JToggleButton;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.actions.AbstractToggleAction;

/**
 * A toolbar that also takes actions: a button, or a toggle button bound to the selected state of a
 * toggle action, showing the icon (the name when there is none) with the name as tooltip.
 */
public class VLToolBar extends com.vlsolutions.swing.toolbars.VLToolBar {
	private static final long serialVersionUID = 1L;

	public VLToolBar() {
		super();
	}

	public VLToolBar(String name) {
		super(name);
	}

	public AbstractButton add(Action action) {
		AbstractButton button = action instanceof AbstractToggleAction ? new JToggleButton(action) : new JButton(action);
		button.setHideActionText(action.getValue(Action.SMALL_ICON) != null);
		button.setFocusable(false);
		button.setMargin(new Insets(2, 2, 2, 2));
		if (action.getValue(Action.SHORT_DESCRIPTION) == null)
			button.setToolTipText((String) action.getValue(Action.NAME));
		button.addActionListener(e -> ActionFactory.queueUpdate());
		add(button);
		return button;
	}
}
