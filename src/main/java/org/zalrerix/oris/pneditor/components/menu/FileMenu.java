/*
 * Adds an Export submenu to the framework's predefined file menu, filled with built-in exports and
 * with items from contributors.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.JMenu;

import javax.enterprise.inject.Instance;
import javax.inject.Inject;

import org.zalrerix.oris.pneditor.actions.JavaSourceExportAction;
import org.zalrerix.oris.pneditor.actions.SVGExportAction;
import org.zalrerix.oris.pneditor.extpts.IMenuContributor;
import org.zalrerix.oris.pneditor.extpts.qualifiers.ExportMenu;

/**
 * The file menu. 
 */
public class FileMenu extends com.jaewa.jtf.app.predefmt.FileMenu {

    /**
     * This is an injection method, so it runs only when the menu comes from the container, as in
     * PNEditorMenuBar. The built-in SVG and Java source exports come before the contributor items.
     */
    @Inject
    void createExportMenu(@ExportMenu Instance<IMenuContributor> mcs) {
        JMenu menu = new JMenu("Export...");
        add(menu);

        menu.add(ActionFactory.getAction(SVGExportAction.class));
        menu.add(ActionFactory.getAction(JavaSourceExportAction.class));

        for (IMenuContributor mc : mcs) {
            mc.addToMenu(menu);
        }

        addExtraMenuItem(menu);
    }
}
