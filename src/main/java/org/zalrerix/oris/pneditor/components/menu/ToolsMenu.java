/*
 * Menu version of the editor tools. It has the same selection, adding, rotation, note, zoom and
 * snap actions as PNToolbar, in the same order, including the transition actions from
 * TransitionWithFeatureManager. It leaves out the display toggles and the editor view switch and
 * ends with the options action instead.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.actions.ToolsShowOptionsAction;
import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.JMenu;
import com.jaewa.jtf.widgets.actions.IAction;

import org.zalrerix.oris.pneditor.actions.AddArcControllerAction;
import org.zalrerix.oris.pneditor.actions.AddInhibitorArcControllerAction;
import org.zalrerix.oris.pneditor.actions.AddNoteConnectorControllerAction;
import org.zalrerix.oris.pneditor.actions.AddNoteControllerAction;
import org.zalrerix.oris.pneditor.actions.AddPlaceControllerAction;
import org.zalrerix.oris.pneditor.actions.AddTransitionControllerAction;
import org.zalrerix.oris.pneditor.actions.EnableSnapsAction;
import org.zalrerix.oris.pneditor.actions.RotateTransitionControllerAction;
import org.zalrerix.oris.pneditor.actions.SelectionControllerAction;
import org.zalrerix.oris.pneditor.actions.ZoomControllerAction;
import org.zalrerix.oris.pneditor.features.TransitionWithFeatureManager;
import org.zalrerix.oris.pneditor.snap.SnapConfiguration;

/**
 * The tools menu. 
 */
public class ToolsMenu extends JMenu {

    public ToolsMenu() {
        super("Tools");

        // selection for move/selection
        add(ActionFactory.getAction(SelectionControllerAction.class));

        // add controllers
        add(ActionFactory.getAction(AddPlaceControllerAction.class));
        add(ActionFactory.getAction(AddTransitionControllerAction.class));
        for (IAction action: BeanProvider.getBean(TransitionWithFeatureManager.class).getActions()) {
          add(action);
        }
        add(ActionFactory.getAction(AddArcControllerAction.class));
        add(ActionFactory.getAction(AddInhibitorArcControllerAction.class));
        addSeparator();

        // rotate transitions 
        add(ActionFactory.getAction(RotateTransitionControllerAction.class));
        addSeparator();

        // tools for notes
        add(ActionFactory.getAction(AddNoteControllerAction.class));
        add(ActionFactory.getAction(AddNoteConnectorControllerAction.class));
        addSeparator();

        // zoom, snap, etc.
        add(ActionFactory.getAction(ZoomControllerAction.class));
        // No separator follows the snap toggle here, so the snap configuration actions sit
        // directly under it. On PNToolbar they form their own group.
        add(ActionFactory.getAction(EnableSnapsAction.class));

        // snap configuration
        for (IAction action : SnapConfiguration.createActions()) {
            add(action);
        }
        addSeparator();

        // options 
        add(ActionFactory.getAction(ToolsShowOptionsAction.class));
    }
}
