package org.zalrerix.oris.pneditor.extpts;

import com.jaewa.jtf.widgets.JMenu;

/**
 * Extension point for menu entries
 */
public interface IMenuContributor {
	/**
	 * Called with the menu; implementations add their own entries.
	 */
	public void addToMenu(JMenu menu);
}
