/*
 * Rotates a transition when the left button is pressed near its rotate point and the mouse is then
 * dragged. The rotating flag ties the calls together: mousePressed sets it, mouseDragged rotates
 * the transition toward each mouse point and repaints, and mouseReleased rotates once more, stores
 * the angle in the document as an undoable step and clears the flag. mouseMoved only switches the
 * cursor.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.pn.TransitionComponent;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;

public class ComponentRotateTransitionHandler extends AbstractHandler {

    /**
     * Custom cursor built from the rotate.png resource, with its hot spot at (10,10) in the image.
     */
    private static final Cursor ROTATE_CURSOR = Toolkit.getDefaultToolkit().createCustomCursor(
            Toolkit.getDefaultToolkit().getImage(ComponentRotateTransitionHandler.class.getResource("/images/rotate.png")),
            new Point(10, 10),
            "rotate");

    /**
     * True from a press near the rotate point until the release; while it is set, the rotate
     * cursor stays even when the mouse leaves that point.
     */
    private boolean rotating = false;

    /**
     * Returns null when the event did not come from a transition, and every method here then skips
     * the rotation logic.
     */
    private TransitionComponent getTransition(MouseEvent e) {
        if (e.getComponent() instanceof TransitionComponent)
            return (TransitionComponent) e.getComponent();
        return null;
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        TransitionComponent t = getTransition(e);
        if (t != null) {
            if (rotating || t.isNearRotatePoint(e.getPoint())) {
                t.setCursor(ROTATE_CURSOR);
            } else {
                t.setCursor(Cursor.getDefaultCursor());
            }
        }
        super.mouseMoved(e);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        TransitionComponent t = getTransition(e);
        if (t != null && SwingUtilities.isLeftMouseButton(e)) {
            // A press elsewhere on the transition leaves rotating false, so the following drag and
            // release do nothing here.
            if (t.isNearRotatePoint(e.getPoint())) {
                rotating = true;
            }
        }
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        TransitionComponent t = getTransition(e);
        if (t != null && rotating) {
            t.rotate(e.getPoint());
            getPNEditor().repaint();
        }
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        TransitionComponent t = getTransition(e);
        if (t != null && rotating) {
            t.rotate(e.getPoint());
            updateModel(t);
            rotating = false;
        }
    }

    /**
     * Records the component's current angle through setTransitionRotation, inside a composite
     * named "Transition rotation modified", and adds that composite to history wrapped in a
     * RebuildHistoryDecorator.
     */
    private void updateModel(TransitionComponent tc) {
        IHistoryComposite hc = new HistoryComposite("Transition rotation modified");
        getDocument().setTransitionRotation(tc.getEntity(), tc.getRotationAngle(), hc);
        getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
        getPNEditor().repaint();
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("rotate", "Drag a selected transition to rotate");
    }

}
