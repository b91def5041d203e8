// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.actions;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * An action with a selected state (shown by toggle buttons and check box items, which set the new
 * state before the action runs); the framework pulls the state from {@link #testSelectedState()}.
 */
public abstract class AbstractToggleAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public AbstractToggleAction() {
		this(null, null, null);
	}

	public AbstractToggleAction(String name, Icon icon) {
		this(name, icon, null);
	}

	public AbstractToggleAction(String name, Icon icon, KeyStroke accelerator) {
		super(name, icon, accelerator);
		setSelected(false);
	}

	/** @return whether the action is selected now; by default the state it has */
	public boolean testSelectedState() {
		return isSelected();
	}

	public boolean isSelected() {
		return Boolean.TRUE.equals(getValue(SELECTED_KEY));
	}

	public void setSelected(boolean selected) {
		putValue(SELECTED_KEY, selected);
	}
}
