/*
 * Extends the framework's predefined edit menu. The parent constructor builds the standard
 * entries, then a separator and the delete-selection action are appended.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;

import org.zalrerix.oris.pneditor.actions.DeleteSelectedElementsAction;

/**
 * The edit menu. 
 */
public class EditMenu extends com.jaewa.jtf.app.predefmt.EditMenu {

    public EditMenu() {
        super();
        addSeparator();
        add(ActionFactory.getAction(DeleteSelectedElementsAction.class));
    }
}
