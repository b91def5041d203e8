/*
 * Connector allowed only from a place to a transition. It ends in a small circle at the target end
 * instead of an arrowhead.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Point;
import java.awt.Shape;
import java.awt.geom.Ellipse2D;

import org.zalrerix.oris.pneditor.model.InhibitorArc;
import org.zalrerix.oris.pneditor.utils.GeometryUtils;

public class InhibitorArcComponent extends PNConnectorComponent {
    private static final int ENDSHAPE_RADIUS = 5;

    public InhibitorArcComponent(InhibitorArc entity) {
        super(entity);
    }

    public boolean isFromNodeAcceptable(PNNodeComponent fromNode) {
        return fromNode instanceof PlaceComponent;
    }

    public boolean isToNodeAcceptable(PNNodeComponent toNode) {
        // Unlike ArcComponent, the accepted target does not depend on the source.
        return toNode instanceof TransitionComponent;
    }

    protected Shape createEndingShape(Point pt1, Point pt2) {
        // Also covers the drag placeholder, so the circle appears during dragging. Otherwise
        // returns null.
        if (getToNode() instanceof TransitionComponent || getToNode() instanceof DragNodeComponent) {
            double radius = ENDSHAPE_RADIUS * getEditor().getZoom();
            Point center = GeometryUtils.getPointOnSegment(pt2, pt1, radius);
            // The bounds run from center minus radius to center plus radius. Radius 5 gives a 10
            // by 10 box at zoom 1 and a 20 by 20 box at zoom 2.
            return new Ellipse2D.Double(center.x - radius, center.y - radius, radius * 2, radius * 2);
        } else {
            return null;
        }
    }

    public PNConnectorComponent createConnector() {
        return new InhibitorArcComponent(new InhibitorArc());
    }

    public InhibitorArc getEntity() {
        return (InhibitorArc)super.getEntity();
    }

}
