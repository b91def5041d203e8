/*
 * Menu action labelled "About..." that opens the splash panel as a click-to-dismiss dialog each
 * time it fires.
 */
package org.zalrerix.oris.actions;

import com.jaewa.jtf.widgets.actions.AbstractAction;

import java.awt.event.ActionEvent;

import org.zalrerix.oris.ui.components.Splash;

public class HelpShowSplashAction extends AbstractAction {

	public HelpShowSplashAction() {
		super("About...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Splash.showSplash();
		
	}

}
