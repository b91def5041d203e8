/*
 * Pans the editor. Dragging with the left button scrolls the view opposite to the mouse motion,
 * and the wheel scrolls vertically, or horizontally while only SHIFT is held. startDrag links the
 * press, drag and release, and the release clears it.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.pn.PNEditor;

public class ScrollHandler extends AbstractHandler {

    private Point startDrag = null;

    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e)) {
            startDrag = e.getPoint();
        } else {
            super.mousePressed(e);
        }
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
        if (startDrag != null) {
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            // startDrag stays fixed, so dx and dy are the total offset from the press point in the
            // event component's coordinates; moving the mouse 10 to the right gives dx -10.
            int dx = startDrag.x - e.getX();
            int dy = startDrag.y - e.getY();
            getPNEditor().scrollView(dx, dy);
        } else {
            super.mouseDragged(e);
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        if (startDrag != null) {
            startDrag = null;
            e.getComponent().setCursor(Cursor.getDefaultCursor());
        } else {
            super.mouseReleased(e);
        }
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        PNEditor editor = getPNEditor();
        // The comparison is exact: the wheel scrolls only with no modifier at all or with SHIFT
        // alone, and any other combination, CTRL included, goes to the inherited handling.
        if (e.getModifiersEx() == 0) {
            // Wheel units times the editor's unit increment: 3 units with an increment of 16
            // scroll 48.
            editor.scrollView(0, e.getUnitsToScroll() * editor.getScrollableUnitIncrement());
        } else if (e.getModifiersEx() == InputEvent.SHIFT_DOWN_MASK) {
            editor.scrollView(e.getUnitsToScroll() * editor.getScrollableUnitIncrement(), 0);
        } else {
            super.mouseWheelMoved(e);
        }
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("scroll", "Wheel to scroll vertically");
        c.addDescription("scroll", "SHIFT + Wheel to scroll horizontally");
    }

}
