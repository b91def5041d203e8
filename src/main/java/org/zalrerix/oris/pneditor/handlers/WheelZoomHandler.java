/*
 * Zooms the editor with the wheel while CTRL is held, anchored at the mouse point; without CTRL
 * the event goes to the inherited handling.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.awt.event.InputEvent;
import java.awt.event.MouseWheelEvent;

import org.zalrerix.oris.pneditor.components.pn.PNEditor;

public class WheelZoomHandler extends AbstractHandler {

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            PNEditor editor = getPNEditor();
            // One notch changes the zoom by 0.2, and a negative rotation, away from the user,
            // zooms in.
            double inc = -e.getPreciseWheelRotation() / 5.0;
            editor.setZoom(editor.getZoom() + inc, getPointRelativeToEditor(e));
        } else {
            super.mouseWheelMoved(e);
        }
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("zoom", "CTRL + Wheel to zoom / unzoom");
    }
    
}
