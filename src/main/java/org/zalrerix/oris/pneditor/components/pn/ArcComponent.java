/*
 * Connector between places and transitions. It allows only place-to-transition or
 * transition-to-place links and draws an arrowhead at the target end, sized by the zoom.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Point;
import java.awt.Shape;

import org.zalrerix.oris.pneditor.model.Arc;
import org.zalrerix.oris.pneditor.utils.GeometryUtils;

public class ArcComponent extends PNConnectorComponent {
    private static final int HEAD_THICKNESS = 7;
    private static final int HEAD_LENGTH = 15;

    public ArcComponent(Arc entity) {
        super(entity);
    }

    public boolean isFromNodeAcceptable(PNNodeComponent fromNode) {
        return fromNode instanceof PlaceComponent || fromNode instanceof TransitionComponent;
    }

    /**
     * The source node must already be set, because the accepted target type depends on it. With a
     * source of any other kind, no target is accepted.
     */
    public boolean isToNodeAcceptable(PNNodeComponent toNode) {
        if (getFromNode() instanceof PlaceComponent) {
            return toNode instanceof TransitionComponent;
        } else
        if (getFromNode() instanceof TransitionComponent) {
            return toNode instanceof PlaceComponent;
        } else {
            return false; // non dovrebbe mai accadere
        }
    }

    protected Shape createEndingShape(Point pt1, Point pt2) {
        // DragNodeComponent is included so the arrowhead also appears while the arc is being
        // dragged toward a target. Any other target gets null. The 15 and 7 constants are
        // multiplied by the zoom, for example 30 and 14 at zoom 2.
        if (getToNode() instanceof PlaceComponent || getToNode() instanceof TransitionComponent ||
            getToNode() instanceof DragNodeComponent)
        {
            return GeometryUtils.getArrowShape(pt1, pt2, HEAD_LENGTH * getEditor().getZoom(), HEAD_THICKNESS * getEditor().getZoom());
        } else {
            return null;
        }
    }

    public PNConnectorComponent createConnector() {
        // Returns a new, unconnected arc component backed by a fresh Arc model.
        return new ArcComponent(new Arc());
    }

    public Arc getEntity() {
        return (Arc)super.getEntity();
    }
}
