package org.zalrerix.oris.pneditor.utils;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Shape;

/**
 * Geometry helpers for painting connectors and testing points against segments.
 */
public class GeometryUtils {

	private GeometryUtils() {
	}

	/**
	 * Arrow head with its tip at {@code to}, pointing along the direction from {@code from} to
	 * {@code to}. Coincident points give the head pointing right.
	 * @param from start of the segment
	 * @param to tip of the arrow
	 * @param headLength length of the head along the segment
	 * @param headThickness width of the head across the segment
	 * @return the closed arrow head shape
	 */
	public static Shape getArrowShape(Point from, Point to, double headLength, double headThickness) {
		double dx = to.x - from.x;
		double dy = to.y - from.y;
		double l = Math.sqrt(dx * dx + dy * dy);
		double ux = l == 0 ? 1 : dx / l;
		double uy = l == 0 ? 0 : dy / l;
		// Base centre of the head, one head length back from the tip
		double bx = to.x - ux * headLength;
		double by = to.y - uy * headLength;
		double half = headThickness / 2;
		Polygon p = new Polygon();
		p.addPoint(to.x, to.y);
		p.addPoint((int) Math.round(bx - uy * half), (int) Math.round(by + ux * half));
		p.addPoint((int) Math.round(bx + uy * half), (int) Math.round(by - ux * half));
		return p;
	}

	/**
	 * @param from start point
	 * @param to end point, giving the direction
	 * @param distance distance from {@code from}
	 * @return the point {@code distance} away from {@code from} toward {@code to}; {@code from}
	 *         itself when the two points coincide
	 */
	public static Point getPointOnSegment(Point from, Point to, double distance) {
		double l = from.distance(to);
		if (l == 0) {
			return new Point(from);
		}
		return new Point((int) Math.round(from.x + (to.x - from.x) * distance / l),
				(int) Math.round(from.y + (to.y - from.y) * distance / l));
	}

	/**
	 * Distance from {@code p} to the segment from {@code a} to {@code b}.
	 * @param segmentOnly when true, a point whose projection falls outside the segment gives -1
	 * @return the distance, or -1 (only with {@code segmentOnly}) when the projection is outside
	 */
	public static double getDistanceFromSegment(Point a, Point b, Point p, boolean segmentOnly) {
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		double l2 = dx * dx + dy * dy;
		if (l2 == 0) {
			return p.distance(a);
		}
		double t = ((p.x - a.x) * dx + (p.y - a.y) * dy) / l2;
		if (t < 0 || t > 1) {
			if (segmentOnly) {
				return -1;
			}
			t = t < 0 ? 0 : 1;
		}
		return p.distance(a.x + t * dx, a.y + t * dy);
	}
}
