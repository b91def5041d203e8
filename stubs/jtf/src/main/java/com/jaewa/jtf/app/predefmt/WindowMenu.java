// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.predefmt;

import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.JMenu;

/** The Window menu: lists the open views, the active one checked; choosing one activates it. */
public class WindowMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	public WindowMenu() {
		super("Window");
		addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				fill();
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
	}

	private void fill() {
		removeAll();
		Application application = Application.getRunning();
		for (IView view : application.getViews()) {
			JMenuItem item = new JRadioButtonMenuItem(application.getViewTitle(view), view == application.getActiveView());
			item.addActionListener(e -> application.setActiveView(view));
			add(item);
		}
		if (getItemCount() == 0) {
			JMenuItem none = new JMenuItem("No open views");
			none.setEnabled(false);
			add(none);
		}
	}
}
