/*
 * Base for snap strategies that only accepts transitions, places and joints, with shared helpers
 * for node centres and ruler dots. initialize stores the dragged node and a filtered copy of the
 * candidate nodes, which subclasses then read when testing and computing snaps.
 */
package org.zalrerix.oris.pneditor.snap;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Collection;

import org.zalrerix.oris.pneditor.components.pn.JointComponent;
import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.components.pn.PlaceComponent;
import org.zalrerix.oris.pneditor.components.pn.TransitionComponent;

public abstract class AbstractSnap implements ISnapStrategy {

    protected static final Color RULER_COLOR = new Color(147,85,0);

    protected static final int POINT_RADIUS = 2;

    protected PNNodeComponent movingComponent;
    protected Collection<PNNodeComponent> otherComponents;

    @Override
    public boolean initialize(PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents) {
        // Returning false makes SnapManager.addStrategy drop the strategy, so a dragged node of
        // any other kind gets none of these snaps.
        if (!isSnapComponent(movingComponent)) {
            return false;
        }
        this.movingComponent = movingComponent;
        // A new list is filled, so the filtering leaves the caller's collection unchanged.
        this.otherComponents = new ArrayList<PNNodeComponent>();
        for(PNNodeComponent otherComponent : otherComponents) {
            if(isSnapComponent(otherComponent)){
                this.otherComponents.add(otherComponent);
            }
        }
        return true;
    }

    /**
     * Centre the moving node would have if its top-left were at testPoint: a middle point of
     * (10,10) with testPoint (100,50) gives (110,60).
     */
    protected static Point getMiddlePoint(Point testPoint, PNNodeComponent movingComponent) {
        Point center = movingComponent.getMiddlePoint();
        center.translate(testPoint.x, testPoint.y);
        return center;
    }

    /**
     * Absolute centre of a node at its current location.
     */
    protected static Point getMiddlePoint(PNNodeComponent component) {
        Point center = component.getMiddlePoint();
        center.translate(component.getX(), component.getY());
        return center;
    }

    protected static boolean isSnapComponent(PNNodeComponent component) {
        return component instanceof TransitionComponent || component instanceof PlaceComponent || component instanceof JointComponent;
    }

    protected static void drawPoints(Graphics2D g2, Point... pts) {
        g2.setColor(RULER_COLOR);
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        for(Point pt : pts){
            // Each dot is 5 pixels wide (2*2+1), and its top-left is shifted by the radius so the
            // dot is centred on pt.
            g2.fillOval(pt.x-POINT_RADIUS, pt.y-POINT_RADIUS, POINT_RADIUS*2+1, POINT_RADIUS*2+1);
        }
    }
}
