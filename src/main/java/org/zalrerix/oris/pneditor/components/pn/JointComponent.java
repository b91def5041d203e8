/*
 * A bend point on a connector path: a small circle with at most one incoming and one outgoing
 * connector. A left double-click asks the editor to remove the joint through
 * fireRemoveJointRequested. So does a mouse release that leaves it almost on the straight line
 * between the incoming connector's start and the outgoing connector's end. When the circle is
 * hidden, nothing is painted and connectors attach at the joint's middle point.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.SwingUtilities;

import org.zalrerix.oris.pneditor.model.Joint;
import org.zalrerix.oris.pneditor.utils.GeometryUtils;

public class JointComponent extends AbstractOvalComponent {
    private static final int SIZE = 13;
    private static final float STROKE = 1;
    private static final int INFLATE = 2;
    /**
     * Distance in editor pixels. It is not scaled by zoom.
     */
    private static final double AUTODELETE_TOLERANCE = 5;

    private boolean showJointCircle = true;

    public JointComponent(Joint entity, boolean showJointCircle) {
        super(entity, SIZE, INFLATE, STROKE);
        this.showJointCircle = showJointCircle;
        addMouseListener(mouseListener);
    }

    public PNConnectorComponent getInConnectorComponent() {
        // Returns the first incoming connector, or null when there is none.
        Iterator<PNConnectorComponent> iterator = getInConnectorComponents().iterator();
        return (iterator.hasNext() ? iterator.next() : null);
    }

    public PNConnectorComponent getOutConnectorComponent() {
        Iterator<PNConnectorComponent> iterator = getOutConnectorComponents().iterator();
        return (iterator.hasNext() ? iterator.next() : null);
    }

    public void setInConnectorComponent(PNConnectorComponent connector) {
        addInConnectorComponent(connector);
    }

    public void setOutConnectorComponent(PNConnectorComponent connector) {
        addOutConnectorComponent(connector);
    }

    @Override
    public void addInConnectorComponent(PNConnectorComponent connector) {
        // Throws IllegalStateException when an incoming connector is already attached. The set
        // method goes through here too, so it can add a connector but never replace one.
        if (getInConnectorComponent() != null) throw new IllegalStateException();

        super.addInConnectorComponent(connector);
    }

    @Override
    public void addOutConnectorComponent(PNConnectorComponent connector) {
        // The same one-connector rule applies to the outgoing side.
        if (getOutConnectorComponent() != null) throw new IllegalStateException();

        super.addOutConnectorComponent(connector);
    }

    private MouseListener mouseListener = new MouseAdapter() {
        public void mouseClicked(MouseEvent e) {
            if (SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
                removeJoint();
            }
        }

        public void mouseReleased(MouseEvent e) {
            // Every mouse release is checked, so dropping a dragged joint in line with its
            // neighbours removes it.
            checkAutoDeletion();
        }
    };

    private void checkAutoDeletion() {
        if (isAutodeletePosition()) {
            // Removal is deferred to a later event-loop turn, so it runs after the current mouse
            // event has finished dispatching.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    removeJoint();
                }
            });
        }
    }

    /**
     * Both an incoming and an outgoing connector must be attached. The three points are converted
     * into editor coordinates so they can be compared.
     */
    private boolean isAutodeletePosition() {
        PNConnectorComponent inConnector = getInConnectorComponent();
        PNConnectorComponent outConnector = getOutConnectorComponent(); 

        Point inStartPt = SwingUtilities.convertPoint(inConnector, inConnector.getLineStartPoint(), getEditor());
        Point middlePt = SwingUtilities.convertPoint(this, getMiddlePoint(), getEditor());
        Point outEndPt = SwingUtilities.convertPoint(outConnector, outConnector.getLineEndPoint(), getEditor());

        double distanceFromSegment = GeometryUtils.getDistanceFromSegment(inStartPt, outEndPt, middlePt, true);
        // A negative result from getDistanceFromSegment never counts as close. A joint 3 pixels
        // off the line is removed, while one 5 pixels off is kept.
        return (distanceFromSegment >= 0 && distanceFromSegment < AUTODELETE_TOLERANCE);   
    }

    private void removeJoint() {
        getEditor().fireRemoveJointRequested(this);
    }

    public Joint getEntity() {
        return (Joint)super.getEntity();
    }

    public Point getConnectionPoint(Point otherPoint) {
        // With the circle hidden, connectors end at the middle point rather than at the circle's
        // edge.
        return showJointCircle ? super.getConnectionPoint(otherPoint) : getMiddlePoint();
    }

    protected void paintPNComponent(Graphics2D g2) {
        if (showJointCircle) {
            super.paintPNComponent(g2);
        }
    }
}
