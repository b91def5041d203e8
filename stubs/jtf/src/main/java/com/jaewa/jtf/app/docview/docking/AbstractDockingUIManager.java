// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docking;

import java.awt.BorderLayout;
import java.awt.Component;

import com.jaewa.jtf.app.docview.IUIManager;
import com.vlsolutions.swing.toolbars.ToolBarContainer;

/**
 * A UI manager whose area is a {@link ToolBarContainer} with toolbar panels at North and South around
 * the view area that subclasses provide.
 */
public abstract class AbstractDockingUIManager implements IUIManager {
	private ToolBarContainer toolbarContainer;

	/** @return the component holding the views */
	protected abstract Component getViewArea();

	public ToolBarContainer getToolbarContainer() {
		if (toolbarContainer == null) {
			toolbarContainer = ToolBarContainer.createDefaultContainer(true, false, true, false);
			toolbarContainer.add(getViewArea(), BorderLayout.CENTER);
		}
		return toolbarContainer;
	}

	@Override
	public Component getComponent() {
		return getToolbarContainer();
	}
}
