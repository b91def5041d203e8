// Stands in for the unavailable toolbar library: only the members this program calls, written for it.
package com.vlsolutions.swing.toolbars;

import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A toolbar: a panel laying out its components in a row (or a column when vertical).
 */
public class VLToolBar extends JPanel {
	private static final long serialVersionUID = 1L;

	private int orientation = SwingConstants.HORIZONTAL;

	public VLToolBar() {
		this(null);
	}

	public VLToolBar(String name) {
		setName(name);
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(1, 2, 1, 2));
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	}

	/** Adds a separator line across the bar. */
	public void addSeparator() {
		boolean horizontal = orientation == SwingConstants.HORIZONTAL;
		JSeparator separator = new JSeparator(horizontal ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL);
		Dimension size = horizontal ? new Dimension(8, 20) : new Dimension(20, 8);
		separator.setPreferredSize(size);
		separator.setMaximumSize(size);
		add(separator);
	}

	public int getOrientation() {
		return orientation;
	}

	/** @param orientation SwingConstants.HORIZONTAL or SwingConstants.VERTICAL */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
		setLayout(new BoxLayout(this, orientation == SwingConstants.HORIZONTAL ? BoxLayout.X_AXIS : BoxLayout.Y_AXIS));
		revalidate();
	}
}
