// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.docview.docking;

import java.awt.Component;

import javax.swing.JTabbedPane;

import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.run.Application;

/** Shows every view in a tab; selecting a tab activates its view. */
public class TabbedDockingUIManager extends AbstractDockingUIManager {
	private final JTabbedPane tabs = new JTabbedPane();
	private boolean updating;

	public TabbedDockingUIManager() {
		tabs.addChangeListener(e -> {
			Application application = Application.getRunning();
			if (updating || application == null)
				return;
			Component selected = tabs.getSelectedComponent();
			for (IView view : application.getViews()) {
				if (view.getViewComponent() == selected) {
					application.setActiveView(view);
					return;
				}
			}
		});
	}

	@Override
	protected Component getViewArea() {
		return tabs;
	}

	@Override
	public void addView(IView view, String title) {
		updating = true;
		try {
			tabs.addTab(title, view.getViewComponent());
		} finally {
			updating = false;
		}
	}

	@Override
	public void removeView(IView view) {
		updating = true;
		try {
			tabs.remove(view.getViewComponent());
		} finally {
			updating = false;
		}
	}

	@Override
	public void showView(IView view) {
		updating = true;
		try {
			tabs.setSelectedComponent(view.getViewComponent());
		} finally {
			updating = false;
		}
	}

	@Override
	public void setViewTitle(IView view, String title) {
		int index = tabs.indexOfComponent(view.getViewComponent());
		if (index >= 0)
			tabs.setTitleAt(index, title);
	}
}
