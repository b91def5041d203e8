/*
 * Changes the editor zoom on left clicks, anchored at the clicked point converted to editor
 * coordinates; other buttons go to the inherited handling.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.pn.PNEditor;

public class ClickZoomHandler extends AbstractHandler {

    @Override
    public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            PNEditor editor = getPNEditor();
            // CTRL flips the sign of the step, so a zoom of 1.0 becomes 0.9 instead of 1.1.
            double inc = (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0 ? -0.1 : 0.1;
            editor.setZoom(editor.getZoom() + inc, getPointRelativeToEditor(e));
        } else {
            super.mouseClicked(e);
        }
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("zoom", "Click to zoom");
        c.addDescription("zoom", "CTRL + Click to unzoom");
    }
}
