// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets.actions;

import javax.swing.Action;

/** An action whose enabled state the framework pulls from {@link #testEnabledState()}. */
public interface IAction extends Action {
	/** @return whether the action can run now */
	boolean testEnabledState();
}
