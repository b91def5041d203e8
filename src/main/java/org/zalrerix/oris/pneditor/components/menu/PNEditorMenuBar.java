/*
 * Builds the editor's menu bar by fetching each menu from the bean container, placed left to right
 * in the order added.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.predefmt.WindowMenu;
import com.jaewa.jtf.app.run.BeanProvider;

import javax.swing.JMenuBar;

import org.zalrerix.oris.ui.HelpMenu;

/**
 * The menu bar of the editor. 
 */
public class PNEditorMenuBar extends JMenuBar {

    public PNEditorMenuBar() {
        super();
        // Getting menus through BeanProvider rather than new lets injection run, which FileMenu
        // needs to build its Export submenu.
        add(BeanProvider.getBean(FileMenu.class));
        add(BeanProvider.getBean(EditMenu.class));
        add(BeanProvider.getBean(ViewMenu.class));
        add(BeanProvider.getBean(FeatureMenu.class));
        add(BeanProvider.getBean(ToolsMenu.class));
        add(BeanProvider.getBean(WindowMenu.class));
        add(BeanProvider.getBean(HelpMenu.class));
    }
}
