/*
 * Toolbar holding one button, the action that shows the engine view, which ViewMenu also lists.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.VLToolBar;

import org.zalrerix.oris.engine.docview.ShowEngineViewAction;

/**
 * The engine toolbar. 
 */
public class EngineToolbar extends VLToolBar {

    public EngineToolbar() {
        add(ActionFactory.getAction(ShowEngineViewAction.class));
    }
}
