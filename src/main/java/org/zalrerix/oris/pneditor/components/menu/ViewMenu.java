/*
 * Builds the View menu in three groups: the properties action; switches between the editor, engine
 * and token game views; and toggles for notes, joints, grid and tooltips.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.JMenu;

import org.zalrerix.oris.engine.docview.ShowEngineViewAction;
import org.zalrerix.oris.pneditor.actions.ShowEditorViewAction;
import org.zalrerix.oris.pneditor.actions.ShowGridAction;
import org.zalrerix.oris.pneditor.actions.ShowJointsAction;
import org.zalrerix.oris.pneditor.actions.ShowNotesAction;
import org.zalrerix.oris.pneditor.actions.ShowTokenGameViewAction;
import org.zalrerix.oris.pneditor.actions.ShowTooltipsAction;
import org.zalrerix.oris.pneditor.actions.ViewPropertiesAction;

/**
 * The view menu. 
 */
public class ViewMenu extends JMenu {

    public ViewMenu() {
        super("View");
        add(ActionFactory.getAction(ViewPropertiesAction.class));
        addSeparator();
        // Each of these three view switches also has a toolbar button, on PNToolbar, EngineToolbar
        // and TokenGameToolbar respectively.
        add(ActionFactory.getAction(ShowEditorViewAction.class));
        add(ActionFactory.getAction(ShowEngineViewAction.class));
        add(ActionFactory.getAction(ShowTokenGameViewAction.class));
        addSeparator();
        // These four toggles also sit on PNToolbar, and both places take them from ActionFactory
        // by class.
        add(ActionFactory.getAction(ShowNotesAction.class));
        add(ActionFactory.getAction(ShowJointsAction.class));
        add(ActionFactory.getAction(ShowGridAction.class));
        add(ActionFactory.getAction(ShowTooltipsAction.class));
    }
}
