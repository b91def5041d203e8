package org.zalrerix.oris.pneditor.snap;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.Collection;

import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;

public interface ISnapStrategy {

    /**
     * Define the type of the snap, see {@link SnapType}
     *
     * @return the type
     */
    SnapType getSnapType();

    /**
     * Returns false when this strategy does not apply to the moving node; the manager then
     * discards it.
     */
    boolean initialize(PNNodeComponent movingComponent, Collection<PNNodeComponent> otherComponents);

    /**
     * Only armed strategies have getSnapPoint consulted for this test point.
     */
    boolean isArmed(Point testPoint);

    /**
     * Returns a point that snaps the traslation of the node taking into account the current offset
     *
     * @param testPoint
     * @return
     */
    Point getSnapPoint(Point testPoint);

    void drawSnapRulers(Graphics2D g2);
}
