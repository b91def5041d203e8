// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.inject.Inject;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jaewa.jtf.app.events.EventManager;
import com.jaewa.jtf.app.events.OptionsAppliedEvent;
import com.jaewa.jtf.widgets.JOkCancelDialog;
import com.jaewa.jtf.widgets.actions.AbstractAction;

/** Tools > Options: shows the options dialog; OK fires {@link OptionsAppliedEvent}. */
public class ToolsShowOptionsAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	@Inject
	private EventManager eventManager;

	public ToolsShowOptionsAction() {
		super("Options...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JOkCancelDialog dialog = new JOkCancelDialog();
		dialog.setTitle("Options");
		dialog.setSubtitleText("Options");
		dialog.setSubtitleDescription("Settings of the application");
		JPanel panel = new JPanel(new BorderLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));
		panel.add(new JLabel("No further settings are available."), BorderLayout.CENTER);
		dialog.setContentPane(panel);
		if (dialog.openDialog())
			eventManager.fireEvent(new OptionsAppliedEvent());
	}
}
