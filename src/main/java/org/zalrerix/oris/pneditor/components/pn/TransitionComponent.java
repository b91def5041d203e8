/*
 * Draws a transition as a filled bar inside a square component and lets it turn about the
 * component's middle point. One rotation transform built from rotationAngle is shared by painting,
 * hit testing, arc connection points and the rotate handles, so all of them agree on where the bar
 * lies. TransitionPainter supplies the unrotated bar rectangle for the current zoom.
 */
package org.zalrerix.oris.pneditor.components.pn;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;

import org.zalrerix.oris.pneditor.model.Transition;

public class TransitionComponent extends PNNodeComponent {

	public static final int INFLATE = 10;
	public static final int THICKNESS = 8;
	
	public static final int SIZE = 55;
	
	private TransitionPainter painter;
	private double rotationAngle = 0;
	
	public TransitionComponent(Transition t) { 
		super(t);

		setPreferredSize(new Dimension(SIZE, SIZE));
		painter = new TransitionPainter(THICKNESS, INFLATE);
		setRotation(t.getRotationAngle());
	}
	
	@Override
	protected void paintPNComponent(Graphics2D g2) {
		var oldTransform = g2.getTransform();
		AffineTransform newTransform = (AffineTransform) oldTransform.clone();
		// Concatenating onto a copy keeps the caller's transform, and restoring it afterwards
		// stops the rotation from leaking into later painting.
		newTransform.concatenate(getRotationTransform());
		g2.setTransform(newTransform);
		painter.paint(g2, getEditor().getZoom(), getWidth(), getHeight());
		g2.setTransform(oldTransform);
	}
	
	public AffineTransform getRotationTransform() {
		AffineTransform ret = new AffineTransform();
		Point centerPoint = getMiddlePoint();
		ret.rotate(rotationAngle, centerPoint.x, centerPoint.y);
		return ret;
	}
	
	@Override
	public boolean contains(int x, int y) {
		if (isSelected()) {
			return super.contains(x, y);
		} else {
			// When unselected, the hit area is the bar grown by INFLATE pixels on every side, not
			// scaled by zoom, then rotated. At zoom 1 in a 55 by 55 component the bar is
			// (23,10,8,34) and the hit area is (13,0,28,54).
			Rectangle rectangle = painter.getShape(getEditor().getZoom(), getWidth(), getHeight());
			rectangle.grow(INFLATE, INFLATE);
			Shape s =  getRotationTransform().createTransformedShape(rectangle);
			return s.contains(x, y);
		}
	}
	
	private int getTickness() {
		return (int) (THICKNESS * getEditor().getZoom());
	}
	
	private int getInflateSize() {
		return (int) (INFLATE * getEditor().getZoom());
	}
	
	public void setRotation(double angle) {
		rotationAngle = angle;
	}
	
	public double getRotationAngle() {
		return rotationAngle;
	}

	@Override
	public Point getConnectionPoint(Point op) {
		
		Point otherPoint = new Point();
		
		AffineTransform inverseTransform = getRotationTransform();
		try {
			inverseTransform.invert();
		} catch (NoninvertibleTransformException e) {
		}
		inverseTransform.transform(op, otherPoint);
		
		int inflate = getInflateSize();
		
		int center = getWidth() / 2;
		int px = otherPoint.x - center;
		int py = otherPoint.y - center;
		// Clamping to 1 avoids dividing by zero when the other point sits on the center.
		double l = Math.sqrt(px * px + py * py);
		if (l < 1) {
			l = 1;
		}
		double sin = (py) / l;
		double cos = Math.abs(px / l);
		// The point is worked out in the unrotated frame and rotated back at the end. x moves half
		// the bar thickness toward the side the other point is on, and y slides along the bar by
		// the sine of its direction. At zoom 1 and width 55 (center 27), a point at (127,27) gives
		// (31,27) and one at (27,127) gives (27,44).
		int x = center + (int) Math.round((otherPoint.x < center? -getTickness() / 2 : getTickness() / 2) * cos);
		int y = (int) Math.round(center + (center - inflate) * sin);
		Point ret = new Point(x, y);
		getRotationTransform().transform(ret, ret);
		return ret;
	}

	@Override
	public Transition getEntity() {
		return (Transition) super.getEntity();
	}

	public boolean isNearRotatePoint(Point pt) {
		int x = getMiddlePoint().x;
		// The handles sit at both ends of the bar, INFLATE scaled by zoom from the top and bottom.
		// A point within INFLATE unscaled pixels of either handle counts.
		int y1 = (int) Math.round(INFLATE * getEditor().getZoom());
		int y2 = getHeight() - y1;
		
		Point ref1 = new Point(x, y1);
		Point ref2 = new Point(x, y2);
		
		getRotationTransform().transform(ref1, ref1);
		getRotationTransform().transform(ref2, ref2);
		return (pt.distance(ref1) < INFLATE || pt.distance(ref2) < INFLATE);
		
	}

	public void rotate(Point point) {
		Point center = getMiddlePoint();
		double l = point.distance(center);
		int dx = point.x - center.x;
		int dy = center.y - point.y;
		// The angle is measured from straight up, with dy flipped so that up is positive, and its
		// sign sets the direction. The result lies in [-pi/2, pi/2], which covers every
		// orientation because the bar looks the same turned by pi. A point directly right of the
		// center gives pi/2.
		rotationAngle = snap(Math.asin(dx / l) * (dy == 0 ? 1 : Math.signum(dy)));
	}
	
	private double snap(double angle) {
		// approx is the multiple of pi/4 at or below angle, and the angle snaps to it only when it
		// is within pi/10. For example, 0.9 snaps to pi/4 (about 0.785) because the gap of 0.115
		// is below 0.314.
		double approx = Math.floor(angle * 4 / Math.PI) * Math.PI / 4;
		return Math.abs(angle - approx) < Math.PI / 10? approx : angle;
	}

	public Rectangle getTransitionRect() {
		return painter.getShape(getEditor().getZoom(), getWidth(), getHeight());
	}
}
