/*
 * Draws a selection rectangle on the editor while the left button is dragged with CTRL held, then
 * adds every component that lies fully inside it to the selection. The press adds a
 * SelectionComponent to the editor, each drag resizes it, and the release collects the enclosed
 * components, removes the rectangle and clears the drag state. A click without CTRL clears the
 * selection.
 */
package org.zalrerix.oris.pneditor.handlers;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Collection;
import java.util.HashSet;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.SelectionComponent;
import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;

public class EditorSelectionHandler extends AbstractHandler {
    
    /**
     * Non-null only during a CTRL drag; the drag and release methods test for it.
     */
    private SelectionComponent selectionComponent = null;
    private Point startPoint;
    
    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0) {
            selectionComponent = new SelectionComponent();
            getPNEditor().add(selectionComponent);
            startPoint = e.getPoint();
            selectionComponent.setBounds(startPoint.x, startPoint.y, 0, 0);
        } else {
            super.mousePressed(e);
        }
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
        if (selectionComponent != null) {
            // The rectangle is normalised so that dragging up or left works too: start (50,50) and
            // mouse (20,70) give x 20, y 50, width 30 and height 20.
            int x = e.getX() >= startPoint.x ? startPoint.x : e.getX();
            int y = e.getY() >= startPoint.y ? startPoint.y : e.getY();
            int width = Math.abs(e.getX() - startPoint.x);
            int height = Math.abs(e.getY() - startPoint.y);
            selectionComponent.setBounds(x, y, width, height);
        } else {
            super.mouseDragged(e);
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        if (selectionComponent != null) {
            Collection<PNComponent> components = new HashSet<>();
            PNEditor editor = getPNEditor();
            for (Component c : editor.getComponents()) {
                // Only components whose whole bounds lie inside the rectangle are taken; one that
                // merely overlaps it is left out.
                if (c instanceof PNComponent && selectionComponent.getBounds().contains(c.getBounds())) {
                    components.add((PNComponent) c);
                }
            }
            editor.remove(selectionComponent);
            selectionComponent = null;
            startPoint = null;
            editor.repaint();
            // The additions are wrapped in a selection block, and the existing selection is kept,
            // so a CTRL drag extends it rather than replacing it.
            editor.getSelectionModel().beginSelectionBlock();
            for (PNComponent c : components) {
                editor.getSelectionModel().addSelectedComponent(c);
            }
            editor.getSelectionModel().endSelectionBlock();
        } else {
            super.mouseReleased(e);
        }
    }
    
    @Override
    public void mouseClicked(MouseEvent e) {
        // A click without CTRL clears the selection; with CTRL the click is passed on.
        if ((e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == 0) {
            getPNEditor().getSelectionModel().clearSelection();
        } else {
            super.mouseClicked(e);
        }
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("select", "CTRL + Drag to create a selection area");
    }
    
}
