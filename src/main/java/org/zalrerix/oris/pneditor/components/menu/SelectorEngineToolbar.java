/*
 * Toolbar with one button, the action that opens the window for selecting an engine; nothing else
 * is added to it.
 */
package org.zalrerix.oris.pneditor.components.menu;

import com.jaewa.jtf.app.run.ActionFactory;
import com.jaewa.jtf.widgets.VLToolBar;

import org.zalrerix.oris.engine.selector.ShowSelectEngineWindowAction;

/**
 * The selector engine toolbar. 
 */
public class SelectorEngineToolbar extends VLToolBar {

    public SelectorEngineToolbar() {
        add(ActionFactory.getAction(ShowSelectEngineWindowAction.class));
    }
}
