/*
 * Toolbar holding one button, the action that shows the token game view, which ViewMenu also
 * lists.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.VLToolBar;

import org.zalrerix.oris.pneditor.actions.ShowTokenGameViewAction;

/**
 * The token game toolbar. 
 */
public class TokenGameToolbar extends VLToolBar {

    public TokenGameToolbar() {
        add(ActionFactory.getAction(ShowTokenGameViewAction.class));
    }
}
