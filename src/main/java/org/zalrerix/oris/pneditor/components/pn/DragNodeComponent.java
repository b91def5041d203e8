/*
 * An invisible placeholder node with no model entity and a 10 by 10 preferred size.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Dimension;
import java.awt.Graphics2D;

public class DragNodeComponent extends PNNodeComponent {
    private static final int RADIUS = 10;

    public DragNodeComponent() {
        super(null);
        setPreferredSize(new Dimension(RADIUS, RADIUS));
    }

    protected void paintPNComponent(Graphics2D g2) {
    }
}
