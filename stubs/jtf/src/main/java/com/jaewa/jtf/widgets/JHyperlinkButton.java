// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.widgets;

import java.awt.Cursor;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JButton;

/** A button that looks like a link: underlined text, hand cursor, no background or border. */
public class JHyperlinkButton extends JButton {
	private static final long serialVersionUID = 1L;

	public JHyperlinkButton(String text) {
		super(text);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		setOpaque(false);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setFont(getFont().deriveFont(Map.of(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON)));
	}
}
