/*
 * Help menu holding the what's-new and about actions in that order, each fetched by class from the
 * action factory.
 */
package org.zalrerix.oris.ui;

import com.jaewa.jtf.widgets.JMenu;

import org.zalrerix.oris.actions.HelpShowSplashAction;
import org.zalrerix.oris.actions.HelpShowWhatsNewAction;

public class HelpMenu extends JMenu {
	public HelpMenu() {
		super("Help");
		add(com.jaewa.jtf.app.run.ActionFactory.getAction(HelpShowWhatsNewAction.class));
		add(com.jaewa.jtf.app.run.ActionFactory.getAction(HelpShowSplashAction.class));
	}
}
