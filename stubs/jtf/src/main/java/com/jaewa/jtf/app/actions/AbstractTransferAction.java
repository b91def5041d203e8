// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.TransferHandler;

import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.AbstractAction;

/**
 * Cut, copy or paste through the Swing {@link TransferHandler} of the permanent focus owner, or else
 * of the first component with a transfer handler inside the active view.
 */
abstract class AbstractTransferAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final Action transferAction;
	private final int sourceAction;

	AbstractTransferAction(String name, KeyStroke accelerator, Action transferAction, int sourceAction) {
		super(name, accelerator);
		this.transferAction = transferAction;
		this.sourceAction = sourceAction;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JComponent target = findTarget();
		if (target != null)
			transferAction.actionPerformed(new ActionEvent(target, ActionEvent.ACTION_PERFORMED, (String) transferAction.getValue(NAME)));
	}

	/** Enabled when there is a target whose handler allows the transfer (any target for paste). */
	@Override
	public boolean testEnabledState() {
		JComponent target = findTarget();
		return target != null && (sourceAction == TransferHandler.NONE || (target.getTransferHandler().getSourceActions(target) & sourceAction) != 0);
	}

	private static JComponent findTarget() {
		Component focus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		if (focus instanceof JComponent && ((JComponent) focus).getTransferHandler() != null)
			return (JComponent) focus;
		Application application = Application.getRunning();
		if (application == null || application.getActiveView() == null)
			return null;
		return find(application.getActiveView().getViewComponent());
	}

	private static JComponent find(Component component) {
		if (component instanceof JComponent && ((JComponent) component).getTransferHandler() != null)
			return (JComponent) component;
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				JComponent found = find(child);
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
