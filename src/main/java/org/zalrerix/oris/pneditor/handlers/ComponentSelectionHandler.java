/*
 * Updates the selection when a component is pressed, then passes the press on to the inherited
 * handling.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;

public class ComponentSelectionHandler extends AbstractHandler {

    @Override
    public void mousePressed(MouseEvent e) {
        PNComponent component = getPNComponent(e);
        PNEditor editor = component.getEditor();
        // An unselected component replaces the selection, or joins it when CTRL is held; a
        // selected one is dropped with CTRL and otherwise kept, so a press on one member of a
        // multi-selection leaves all of it selected.
        if (!component.isSelected()) { // Component not selected
            if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
                editor.getSelectionModel().addSelectedComponent(component);
            } else {
                editor.getSelectionModel().setSelectedComponent(component);
            }
        } else {
            if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
                editor.getSelectionModel().removeSelectedComponent(component);
            }            
        }
        super.mousePressed(e);
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("select", "Click on element to select");
        c.addDescription("select", "CTRL + click to add selection");
    }
    
}
