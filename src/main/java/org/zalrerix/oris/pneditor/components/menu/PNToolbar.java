/*
 * Builds the editor view's toolbar as groups split by separators. The groups are selection and
 * element-adding tools, transition rotation, note tools, zoom and display toggles, snap
 * configuration, and a switch to the editor view. ToolsMenu lists most of the same action classes
 * in the same order.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.app.run.BeanProvider;
import com.jaewa.jtf.widgets.VLToolBar;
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
import org.zalrerix.oris.pneditor.actions.ShowEditorViewAction;
import org.zalrerix.oris.pneditor.actions.ShowGridAction;
import org.zalrerix.oris.pneditor.actions.ShowJointsAction;
import org.zalrerix.oris.pneditor.actions.ShowNotesAction;
import org.zalrerix.oris.pneditor.actions.ShowTooltipsAction;
import org.zalrerix.oris.pneditor.actions.ZoomControllerAction;
import org.zalrerix.oris.pneditor.features.TransitionWithFeatureManager;
import org.zalrerix.oris.pneditor.snap.SnapConfiguration;

/**
 * The toolbar of the editor view
 */
public class PNToolbar extends VLToolBar {

    public PNToolbar() {
        super("PN Toolbar");

        // selection for move/selection
        add(ActionFactory.getAction(SelectionControllerAction.class));

        // add controllers
        add(ActionFactory.getAction(AddPlaceControllerAction.class));
        add(ActionFactory.getAction(AddTransitionControllerAction.class));
        // Extra transition tools come from TransitionWithFeatureManager, one button per returned
        // action, placed right after the plain transition tool. An empty list adds nothing.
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
        add(ActionFactory.getAction(ShowNotesAction.class));
        add(ActionFactory.getAction(AddNoteControllerAction.class));
        add(ActionFactory.getAction(AddNoteConnectorControllerAction.class));
        addSeparator();

        // zoom, snap, etc.
        add(ActionFactory.getAction(ZoomControllerAction.class));
        // These display toggles, like ShowNotesAction above, also appear in ViewMenu.
        add(ActionFactory.getAction(ShowJointsAction.class));
        add(ActionFactory.getAction(ShowGridAction.class));
        add(ActionFactory.getAction(EnableSnapsAction.class));
        add(ActionFactory.getAction(ShowTooltipsAction.class));
        addSeparator();

        // snap configuration
        for (IAction action : SnapConfiguration.createActions()) {
            add(action);
        }
        addSeparator();

        // view selection
        add(ActionFactory.getAction(ShowEditorViewAction.class));
    }
}
