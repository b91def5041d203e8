// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.actions;

import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base of the actions: name, icon and accelerator go to the Swing action keys; enabled by default.
 */
public abstract class AbstractAction extends javax.swing.AbstractAction implements IAction {
	private static final long serialVersionUID = 1L;

	public AbstractAction(String name) {
		this(name, null, null);
	}

	public AbstractAction(String name, Icon icon) {
		this(name, icon, null);
	}

	public AbstractAction(String name, KeyStroke accelerator) {
		this(name, null, accelerator);
	}

	public AbstractAction(String name, Icon icon, KeyStroke accelerator) {
		setName(name);
		setIcon(icon);
		setAccelerator(accelerator);
	}

	@Override
	public boolean testEnabledState() {
		return true;
	}

	public void setName(String name) {
		putValue(NAME, name);
	}

	public void setIcon(Icon icon) {
		putValue(SMALL_ICON, icon);
	}

	public void setAccelerator(KeyStroke accelerator) {
		putValue(ACCELERATOR_KEY, accelerator);
	}
}
