package org.zalrerix.oris.pneditor.components;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

/**
 * Rubber band rectangle of an area selection, painted over the editor's components.
 */
public class SelectionComponent extends JComponent {

	private static final Color FILL = new Color(0, 120, 215, 40);
	private static final Color BORDER = new Color(0, 120, 215);

	public SelectionComponent() {
		setOpaque(false);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(FILL);
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setColor(BORDER);
		g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
	}
}
