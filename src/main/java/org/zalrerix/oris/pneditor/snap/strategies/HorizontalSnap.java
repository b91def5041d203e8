package org.zalrerix.oris.pneditor.snap.strategies;

import java.awt.Graphics2D;
import java.awt.Point;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;
import org.zalrerix.oris.pneditor.snap.AbstractSnap;
import org.zalrerix.oris.pneditor.snap.SnapType;

/**
 * Aligns the centre of the moving node with the centre of another node on the horizontal axis
 * (same x, on a vertical ruler).
 * <p>
 * All the strategies of this package follow one convention: a "horizontal" strategy corrects the x
 * coordinate ({@link SnapType#horizontal}), a "vertical" one the y coordinate. The vertical
 * variants override {@link #along}, {@link #across}, {@link #point} and {@link #getSnapType}.
 * Points are node centres in editor coordinates; a target within {@link #THRESHOLD} pixels arms
 * the strategy.
 */
public class HorizontalSnap extends AbstractSnap {

	/** Distance, in pixels, within which a target attracts the moving node. */
	protected static final int THRESHOLD = 8;

	/**
	 * A position of the moving centre on the corrected axis, with the node centres that explain it.
	 */
	protected static class Target {
		final int value;
		final List<Point> references;

		public Target(int value, Point... references) {
			this.value = value;
			this.references = Arrays.asList(references);
		}
	}

	/** References of the last snap, drawn as rulers. */
	private List<Point> references = Collections.emptyList();

	@Override
	public SnapType getSnapType() {
		return SnapType.horizontal;
	}

	/** @return the coordinate this strategy corrects */
	protected int along(Point p) {
		return p.x;
	}

	/** @return the other coordinate */
	protected int across(Point p) {
		return p.y;
	}

	/** @return the point with the given coordinates */
	protected Point point(int along, int across) {
		return new Point(along, across);
	}

	/**
	 * @param center centre of the moving node
	 * @return the nearest target within the threshold, or null
	 */
	protected Target findTarget(Point center) {
		Target best = null;
		for (PNNodeComponent other : otherComponents) {
			Point c = getMiddlePoint(other);
			best = nearer(best, new Target(along(c), c), center);
		}
		return best;
	}

	/**
	 * @return the nearer of the two targets to the centre, among those within the threshold
	 */
	protected Target nearer(Target best, Target candidate, Point center) {
		int d = Math.abs(candidate.value - along(center));
		if (d < THRESHOLD && (best == null || d < Math.abs(best.value - along(center)))) {
			return candidate;
		}
		return best;
	}

	@Override
	public boolean isArmed(Point testPoint) {
		return findTarget(getMiddlePoint(testPoint, movingComponent)) != null;
	}

	@Override
	public Point getSnapPoint(Point testPoint) {
		Point center = getMiddlePoint(testPoint, movingComponent);
		Target target = findTarget(center);
		if (target == null) {
			return testPoint;
		}
		references = target.references;
		return point(along(testPoint) + target.value - along(center), across(testPoint));
	}

	/**
	 * Draws a line through the references and the current centre of the moving node, in their
	 * order along the corrected axis, and marks each point.
	 */
	@Override
	public void drawSnapRulers(Graphics2D g2) {
		List<Point> points = new ArrayList<Point>(references);
		points.add(getMiddlePoint(movingComponent));
		points.sort(Comparator.<Point>comparingInt(p -> along(p)).thenComparingInt(p -> across(p)));
		g2.setColor(RULER_COLOR);
		for (int i = 1; i < points.size(); i++) {
			g2.drawLine(points.get(i - 1).x, points.get(i - 1).y, points.get(i).x, points.get(i).y);
		}
		drawPoints(g2, points.toArray(new Point[0]));
	}
}
