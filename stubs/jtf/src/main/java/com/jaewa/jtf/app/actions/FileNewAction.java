// Stands in for the unavailable application framework: only the members this program calls, written for it.
package com.jaewa.jtf.app.actions;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.jaewa.jtf.app.docview.AbstractDocumentTemplate;
import com.jaewa.jtf.app.run.Application;
import com.jaewa.jtf.widgets.actions.AbstractAction;

/** New document: of the only template, or of the one chosen from a popup below the button. */
public class FileNewAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public FileNewAction() {
		super("New");
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Application application = Application.getRunning();
		List<AbstractDocumentTemplate> templates = application.getTemplates();
		if (templates.size() > 1 && e.getSource() instanceof Component) {
			JPopupMenu popup = new JPopupMenu();
			for (AbstractDocumentTemplate template : templates) {
				JMenuItem item = new JMenuItem(template.getName(), template.getSmallIcon());
				item.addActionListener(ev -> application.newDocument(template));
				popup.add(item);
			}
			Component source = (Component) e.getSource();
			popup.show(source, 0, source.getHeight());
		} else if (!templates.isEmpty()) {
			application.newDocument(templates.get(0));
		}
	}

	@Override
	public boolean testEnabledState() {
		Application application = Application.getRunning();
		return application != null && !application.getTemplates().isEmpty();
	}
}
