package org.zalrerix.oris.ui;

import com.jaewa.jtf.app.predefmt.BasicMenuBar;
import com.jaewa.jtf.app.run.BeanProvider;

public class DefaultMenuBar extends BasicMenuBar {
	public DefaultMenuBar() {
		// The Help menu is obtained from the bean provider.
		add(BeanProvider.getBean(HelpMenu.class));
	}
}
