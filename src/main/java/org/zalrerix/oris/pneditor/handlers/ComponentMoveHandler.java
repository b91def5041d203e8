/*
 * Drags the selected nodes and connectors with the left mouse button and records the result as one
 * undoable move. A press on a selected component stores the press point in dragPoint, and also in
 * editor coordinates in startPoint. When the active view has snapping on and the pressed component
 * is a node, the press creates a snap manager, adds it as a paint decorator and applies it at
 * once. Each drag translates every selected component. The release translates them a final time,
 * writes the node positions into the document and clears the drag state.
 */
package org.zalrerix.oris.pneditor.handlers;

import com.jaewa.jtf.app.annotations.qualifiers.Active;
import com.jaewa.jtf.app.docview.IView;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.HistoryComposite;
import com.jaewa.jtf.app.docview.docext.impl.undoredo.IHistoryComposite;
import com.jaewa.jtf.app.run.BeanProvider;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.enterprise.util.AnnotationLiteral;
import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.components.pn.PNComponent;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.model.PNNode;
import org.zalrerix.oris.pneditor.snap.SnapManager;
import org.zalrerix.oris.pneditor.utils.RebuildHistoryDecorator;
import org.zalrerix.oris.pneditor.views.PNEditorView;

public class ComponentMoveHandler extends AbstractHandler {

    /**
     * Press point in the pressed component's own coordinates; non-null only between a handled
     * press and its release, and it is the flag that the drag and release methods test.
     */
    private Point dragPoint = null;
    /**
     * Press point in editor coordinates, compared with the release point; set to null when the
     * press itself snapped the node, so that any release then counts as a move.
     */
    private Point startPoint;
    /**
     * Non-null only during a snapped node drag; moveComponents uses it to correct each offset.
     */
    private SnapManager snapManager = null;
    
    /**
     * Looks up the view carrying the Active qualifier through the bean provider and casts it, so
     * that view must be a PNEditorView.
     */
    private PNEditorView getActiveView() {
        return (PNEditorView) BeanProvider.getBean(IView.class, new Annotation[] {new AnnotationLiteral<Active>() {}});
    }
    
    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isLeftMouseButton(e) && getPNComponent(e).isSelected()) {
            dragPoint = e.getPoint();
            startPoint = SwingUtilities.convertPoint(e.getComponent(), dragPoint, getPNEditor());
            // Snapping applies only when the pressed component is itself a node; connectors are
            // dragged without it.
            if (getActiveView().isSnapEnabled() && e.getComponent() instanceof PNNodeComponent) {
                snapManager = getActiveView().
                    getSnapConfiguration().createSnapManager((PNNodeComponent) e.getComponent());
                getPNEditor().addPaintDecorator(snapManager);
                Point location = e.getComponent().getLocation();
                // The mouse has not moved yet, so dx and dy are zero and any change of location
                // comes from the snap point alone.
                moveComponents(e);
                // A press that snapped the node has moved it, so its release records the move.
                if (!location.equals(e.getComponent().getLocation())) {
                    startPoint = null;
                }
            }
        } else {
            super.mousePressed(e);
        }
    }
    
    @Override
    public void mouseDragged(MouseEvent e) {
        if (dragPoint != null) {
            e.getComponent().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
            moveComponents(e);
        } else {
            super.mouseDragged(e);
        }
    }
    
    @Override
    public void mouseReleased(MouseEvent e) {
        PNEditor editor = getPNEditor();
        Point endPoint = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), getPNEditor());
        if (dragPoint != null) {
            // A press and release at the same editor point records no move and no history entry,
            // unless the press snapped the node.
            if (!endPoint.equals(startPoint)) {
                // The final translation also yields the set of components that actually moved,
                // which the model update needs.
                Collection<PNComponent> movedComponents = moveComponents(e);
                editor.adjustPadding();
                updateModel(movedComponents);
            }
            e.getComponent().setCursor(Cursor.getDefaultCursor());
            editor.removePaintDecorator(snapManager);
            snapManager = null;
            dragPoint = null;
            editor.repaint();
        } else {
            super.mouseReleased(e);
        }
    }
    
    /**
     * Writes the final logical position of each moved node into the document under one composite
     * named "Elements moved"; connectors are skipped, and an empty composite adds no history
     * entry.
     */
    private void updateModel(Collection<PNComponent> components) {
        IHistoryComposite hc = new HistoryComposite("Elements moved");
        for (PNComponent c : components) {
            if (c instanceof PNNodeComponent) {
                // The node's origin offset is converted from component to editor coordinates and
                // then through toLogicalPoint, so the document receives the logical position.
                Point pt = getPNEditor().toLogicalPoint(SwingUtilities.convertPoint(
                    c, ((PNNodeComponent) c).getOriginOffset(), getPNEditor()));
                getDocument().moveNode((PNNode) c.getEntity(), pt.x, pt.y, hc);
            }
        }
        if (hc.getSize() > 0) {
            getDocument().addHistoryCommand(new RebuildHistoryDecorator(getDocument(), hc));
        }
    }

    /**
     * Translates every selected component by the offset of the mouse from dragPoint and returns
     * the components reported as moved. Because the event point is relative to the pressed
     * component, which each call moves, the offset is the step since the last event: a press at
     * (5,5) and a drag to (8,5) give dx 3, and once the component has shifted by 3 the mouse sits
     * at (5,5) again.
     */
    private Collection<PNComponent> moveComponents(MouseEvent e) {
        PNComponent component = getPNComponent(e);
        PNEditor editor = component.getEditor();
        int dx = e.getPoint().x - dragPoint.x;
        int dy = e.getPoint().y - dragPoint.y;
        // With snapping, the target is the component location plus the offset, replaced by the
        // snap point, and the offset is recomputed from it: location (100,40), dx 7 and snap point
        // (110,40) give dx 10.
        if (snapManager != null) {
            Point pt = component.getLocation();
            pt.translate(dx, dy);
            pt = snapManager.getSnapPoint(pt);
            dx = pt.x - component.getX();
            dy = pt.y - component.getY();
        }
        // A LinkedHashSet keeps a component reported by several selected components only once, in
        // first-seen order.
        Set<PNComponent> ret = new LinkedHashSet<>();
        for (PNComponent c : editor.getSelectionModel().getSelectedComponents()) {
            c.translateComponent(dx, dy, ret);
        }
        Rectangle bounds = component.getBounds();
        // Shrinking by half the width and height on each side leaves only the centre (a 40×30 box
        // at (0,0) becomes 0×0 at (20,15)), so the middle of the pressed component is what gets
        // scrolled into view.
        bounds.grow(-bounds.width / 2, -bounds.height / 2); 
        getPNEditor().scrollRectToVisible(bounds);
        editor.repaint();
        return ret;
    }

    @Override
    protected void collectDescriptionImpl(HandlerDescriptionCollector c) {
        c.addDescription("move", "Drag a selected element to move");
    }

}
