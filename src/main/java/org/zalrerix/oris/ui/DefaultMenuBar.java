package org.zalrerix.oris.ui;

import com.jaewa.jtf.app.predefmt.BasicMenuBar;
import com.jaewa.jtf.app.run.BeanProvider;

import javax.swing.JMenu;

public class DefaultMenuBar extends BasicMenuBar {
	public DefaultMenuBar() {
		// The Help menu is obtained from the bean provider and cast to a Swing JMenu.
		add((JMenu)BeanProvider.getBean(HelpMenu.class));
	}
}
