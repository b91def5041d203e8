// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.predefmt;

import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import com.jaewa.jtf.app.actions.FileCloseAction;
import com.jaewa.jtf.app.actions.FileExitAction;
import com.jaewa.jtf.app.actions.FileOpenAction;
import com.jaewa.jtf.app.actions.FileSaveAction;
import com.jaewa.jtf.app.actions.FileSaveAsAction;
import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.JMenu;

/**
 * The File menu: New (one item per document template), Open, Save, Save As, Close, the extra items
 * and Exit.
 */
public class FileMenu extends JMenu {
	private static final long serialVersionUID = 1L;

	private int extraItems;

	public FileMenu() {
		super("File");
		JMenu newMenu = new JMenu("New");
		newMenu.addMenuListener(new MenuListener() {
			@Override
			public void menuSelected(MenuEvent e) {
				newMenu.removeAll();
				Application application = Application.getRunning();
				for (AbstractDocumentTemplate template : application.getTemplates()) {
					JMenuItem item = new JMenuItem(template.getName(), template.getSmallIcon());
					item.setToolTipText(template.getDescription());
					item.addActionListener(ev -> application.newDocument(template));
					newMenu.add(item);
				}
			}

			@Override
			public void menuDeselected(MenuEvent e) {
			}

			@Override
			public void menuCanceled(MenuEvent e) {
			}
		});
		add(newMenu);
		add(ActionFactory.getAction(FileOpenAction.class));
		addSeparator();
		add(ActionFactory.getAction(FileSaveAction.class));
		add(ActionFactory.getAction(FileSaveAsAction.class));
		addSeparator();
		add(ActionFactory.getAction(FileCloseAction.class));
		addSeparator();
		add(ActionFactory.getAction(FileExitAction.class));
	}

	/** Puts an item (moved, if already in this menu) in the extra area just above Exit. */
	public void addExtraMenuItem(JMenuItem item) {
		remove(item);
		if (extraItems++ == 0)
			insertSeparator(getItemCount() - 2);
		insert(item, getItemCount() - 2);
	}
}
