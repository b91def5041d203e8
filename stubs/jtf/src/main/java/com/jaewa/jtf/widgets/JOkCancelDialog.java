// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import com.jaewa.jtf.app.run.Application;

/**
 * A modal dialog with a subtitle header, a body (the pane given to {@link #setContentPane(Container)})
 * and OK / Cancel buttons. {@link #openDialog()} tells whether it was closed with OK.
 */
public class JOkCancelDialog extends JDialog {
	private static final long serialVersionUID = 1L;

	private final JLabel subtitleText = new JLabel();
	private final JLabel subtitleDescription = new JLabel();
	private final JLabel subtitleIcon = new JLabel();
	private final JPanel header = new JPanel(new BorderLayout(10, 2));
	private final JPanel body = new JPanel(new BorderLayout());
	private final JButton okButton = new JButton("OK");
	private final JButton cancelButton = new JButton("Cancel");
	private boolean confirmed;

	public JOkCancelDialog() {
		this(null);
	}

	/** @param parent a component of the owner window; null for the main window */
	public JOkCancelDialog(Component parent) {
		super(owner(parent), ModalityType.APPLICATION_MODAL);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		subtitleText.setFont(subtitleText.getFont().deriveFont(Font.BOLD));
		header.setBackground(UIManager.getColor("TextField.background"));
		header.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, UIManager.getColor("Separator.foreground")),
				BorderFactory.createEmptyBorder(8, 10, 8, 10)));
		header.add(subtitleText, BorderLayout.NORTH);
		header.add(subtitleDescription, BorderLayout.CENTER);
		header.add(subtitleIcon, BorderLayout.EAST);
		header.setVisible(false);

		okButton.addActionListener(e -> close(true));
		cancelButton.addActionListener(e -> close(false));
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);

		JPanel main = new JPanel(new BorderLayout());
		main.add(header, BorderLayout.NORTH);
		main.add(body, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		super.setContentPane(main);
		getRootPane().setDefaultButton(okButton);
		getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getRootPane().getActionMap().put("cancel", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				close(false);
			}
		});
	}

	private static Window owner(Component parent) {
		if (parent == null) {
			Application application = Application.getRunning();
			return application == null || application.getMainWindow() == null ? null : application.getMainWindow().getWindow();
		}
		return parent instanceof Window ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
	}

	/** Puts the pane in the dialog body, between the header and the buttons. */
	@Override
	public void setContentPane(Container contentPane) {
		if (body == null) {
			super.setContentPane(contentPane);
			return;
		}
		body.removeAll();
		body.add(contentPane, BorderLayout.CENTER);
		body.revalidate();
	}

	public JButton getOkButton() {
		return okButton;
	}

	public JButton getCancelButton() {
		return cancelButton;
	}

	public void setSubtitleText(String text) {
		subtitleText.setText(text);
		header.setVisible(true);
	}

	public void setSubtitleDescription(String description) {
		subtitleDescription.setText(description);
		header.setVisible(true);
	}

	public void setSubtitleIcon(Icon icon) {
		subtitleIcon.setIcon(icon);
		header.setVisible(true);
	}

	/**
	 * Shows the dialog modally and waits until it is closed.
	 * @return true when it was closed with OK
	 */
	public boolean openDialog() {
		confirmed = false;
		if (getWidth() == 0 || getHeight() == 0)
			pack();
		setLocationRelativeTo(getOwner());
		setVisible(true);
		return confirmed;
	}

	private void close(boolean ok) {
		confirmed = ok;
		setVisible(false);
		dispose();
	}
}
