/*
 * Gathers snap strategies for one dragged node and, for a proposed position, applies at most one
 * winning strategy per SnapType. The constructor collects sibling nodes, addStrategy initialises
 * strategies against them, and getSnapPoint picks the winners. paint draws rulers for the winners
 * of the latest getSnapPoint call.
 */
package org.zalrerix.oris.pneditor.snap;

import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zalrerix.oris.pneditor.components.pn.IPNEditorPaintDecorator;
import org.zalrerix.oris.pneditor.components.pn.PNEditor;
import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;

/**
 * Collects different snap strategies
 */
public class SnapManager implements IPNEditorPaintDecorator {

    /**
     * A data structure to keep the snap results
     */
    private class SnapData implements Comparable<SnapData> {

        private ISnapStrategy strategy;
        private double distance;

        public SnapData(Point testPoint, ISnapStrategy strategy) {
            this.strategy = strategy;
            // Distance from the proposed position to where this strategy would move it, so a
            // smaller value means a smaller correction.
            this.distance = strategy.getSnapPoint(testPoint).distance(testPoint);
        }

        public ISnapStrategy getStrategy() {
            return strategy;
        }

        @Override
        public int compareTo(SnapData o) {
            return Double.compare(this.distance, o.distance);
        }
    }

    private List<ISnapStrategy> strategyList;
    /**
     * Keyed by SnapType, so it holds at most one winner per axis.
     */
    private Map<SnapType, SnapData> dataMap;

    private PNNodeComponent movingComponent;
    private Collection<PNNodeComponent> otherComponents;

    public SnapManager(PNNodeComponent movingComponent) {
        strategyList = new ArrayList<>();
        this.movingComponent = movingComponent;
        this.otherComponents = new ArrayList<>();
        dataMap = new HashMap<>();

        // Siblings come from the editor's children, and the dragged node is skipped so it never
        // snaps to itself.
        for (Component c : movingComponent.getEditor().getComponents()) {
            if (c instanceof PNNodeComponent && c != movingComponent) {
                otherComponents.add((PNNodeComponent)c);
            }
        }
    }

    public void addStrategy(ISnapStrategy... strategies) {
        for (ISnapStrategy s : strategies) {
            // A strategy whose initialize returns false is never added and never consulted.
            if (s.initialize(movingComponent, otherComponents)) {
                strategyList.add(s);
            }
        }
    }

    public Point getSnapPoint(Point testPoint) {

        dataMap.clear();

        for (ISnapStrategy strategy : strategyList) {
            if (strategy.isArmed(testPoint)) {
                SnapData data = new SnapData(testPoint, strategy);

                //Store the best result
                SnapData otherData = dataMap.get(strategy.getSnapType());
                // Keeps the nearer snap for each axis, and on a tie the earlier strategy stays;
                // two armed horizontal strategies 5 and 3 pixels away leave the 3-pixel one.
                if(otherData!=null && data.compareTo(otherData)>=0) {
                    continue;
                }

                dataMap.put(strategy.getSnapType(), data);
            }
        }

        Point snapPoint = testPoint;

        for (SnapData data : dataMap.values()) {
            // Each winner gets the previous result as input, so a horizontal winner and a vertical
            // winner can both adjust the point; HashMap sets no order between them.
            snapPoint = data.getStrategy().getSnapPoint(snapPoint);
        }

        return snapPoint;
    }

    @Override
    public boolean isPrePaint() {
        return false;
    }

    @Override
    public void paint(Graphics2D g2, PNEditor editor) {
        for (SnapData data : dataMap.values()) {
            data.getStrategy().drawSnapRulers(g2);
        }
    }

}
