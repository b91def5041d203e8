// Stands in for the unavailable toolbar library: only the members this program calls, written for it.
package com.vlsolutions.swing.toolbars;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;

/**
 * A panel with {@link ToolBarPanel}s on some of its borders; the main content goes in its center.
 */
public class ToolBarContainer extends JPanel {
	private static final long serialVersionUID = 1L;

	public ToolBarContainer() {
		super(new BorderLayout());
	}

	/** Creates a container with a toolbar panel on each border whose flag is true. */
	public static ToolBarContainer createDefaultContainer(boolean top, boolean left, boolean bottom, boolean right) {
		ToolBarContainer container = new ToolBarContainer();
		if (top)
			container.add(new ToolBarPanel(), BorderLayout.NORTH);
		if (left)
			container.add(new ToolBarPanel(), BorderLayout.WEST);
		if (bottom)
			container.add(new ToolBarPanel(), BorderLayout.SOUTH);
		if (right)
			container.add(new ToolBarPanel(), BorderLayout.EAST);
		return container;
	}

	/** @return the toolbar panel at a border ("North", "South", ...), or null when there is none */
	public ToolBarPanel getToolBarPanelAt(Object constraints) {
		Component c = ((BorderLayout) getLayout()).getLayoutComponent(constraints);
		return c instanceof ToolBarPanel ? (ToolBarPanel) c : null;
	}
}
