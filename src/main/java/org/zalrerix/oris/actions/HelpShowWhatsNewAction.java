/*
 * Menu action labelled "What's new..." that builds a new WhatsNewDialog on every trigger and opens
 * it, so the page is read again each time.
 */
package org.zalrerix.oris.actions;

import com.jaewa.jtf.widgets.actions.AbstractAction;

import java.awt.event.ActionEvent;

import org.zalrerix.oris.ui.components.WhatsNewDialog;

public class HelpShowWhatsNewAction extends AbstractAction {

	public HelpShowWhatsNewAction() {
		super("What's new...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new WhatsNewDialog().openDialog();
	}

}
