/*
 * Draws a circular node outline and supplies the geometry used for hit testing and for attaching
 * connectors. The constructor sets a square preferred size, plus an inset and a stroke width in
 * unzoomed units. Each of these is multiplied by the editor zoom every time it is painted or
 * measured, so the drawn circle, the connection points and the clickable area all use the same
 * inset ellipse.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.Ellipse2D;

import org.zalrerix.oris.pneditor.model.PNNode;

public abstract class AbstractOvalComponent extends PNNodeComponent {
    private float strokeSize;
    private float inflate;

    public AbstractOvalComponent(PNNode entity, int size, float inflate, float stroke) {
        super(entity);
        this.inflate = inflate;
        this.strokeSize = stroke;
        setPreferredSize(new Dimension(size, size));
    }

    protected void paintPNComponent(Graphics2D g2) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Stroke oldStroke = g2.getStroke();
        // The stroke width is rescaled on every paint, so a zoom change shows up at the next
        // repaint without rebuilding the component.
        g2.setStroke(new BasicStroke((float)getStrokeSize()));
        g2.draw(getShape());
        // Restoring the previous stroke keeps the scaled width out of any later drawing with this
        // Graphics. Antialiasing is left on.
        g2.setStroke(oldStroke);
    }

    private double getStrokeSize() {
        return strokeSize * getEditor().getZoom();
    }

    private Shape getShape() {
        int dec = getInflateSize();
        // The inset is subtracted on both sides, plus one pixel so the right and bottom edges of
        // the outline stay inside the component. For example, width 13 with inset 2 at zoom 1
        // gives an 8 by 8 ellipse at (2,2).
        return new Ellipse2D.Double(dec, dec, getWidth() - dec * 2 - 1, getHeight() - dec * 2 - 1);
    }

    private int getInflateSize() {
        return (int)(inflate * getEditor().getZoom());
    }

    /**
     * Projects otherPoint, in this component's coordinates, onto the circle through the center.
     * The center comes from the width alone, so the component is taken to be square. For example,
     * width 20 and inset 2 give center 10 and radius 8, so (30,10) maps to (18,10). Points inside
     * the circle are clamped so they are not pushed outward.
     */
    public Point getConnectionPoint(Point otherPoint) {
        int inflate = getInflateSize();
        double center = getWidth() / 2.0;
        double px = otherPoint.x - center;
        double py = otherPoint.y - center;
        double radius = center - inflate;

        double l = Math.sqrt(px * px + py * py);
        if (l < radius) l = radius;
        int x = (int)Math.round(px * radius / l + center);
        int y = (int)Math.round(py * radius / l + center);

        return new Point(x, y);
    }

    public boolean contains(int x, int y) {
        // While selected, the inherited rectangular test is used. Otherwise only the ellipse takes
        // clicks.
        if (isSelected()) {
            return super.contains(x, y);
        } else {
            return getShape().contains(x, y);
        }
    }
}
