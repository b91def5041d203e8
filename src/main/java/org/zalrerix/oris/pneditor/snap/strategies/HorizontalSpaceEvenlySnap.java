package org.zalrerix.oris.pneditor.snap.strategies;

import java.awt.Point;

import org.zalrerix.oris.pneditor.components.pn.PNNodeComponent;

/**
 * Continues a row of two nodes a, b with the moving node m, so that m is as far (in x) from b as b
 * is from a. The moving node must be near the row.
 */
public class HorizontalSpaceEvenlySnap extends HorizontalSnap {

	/** How far, in pixels, the moving node may lie across the row. */
	private static final int ROW_TOLERANCE = 4 * THRESHOLD;

	@Override
	protected Target findTarget(Point center) {
		Target best = null;
		for (PNNodeComponent first : otherComponents) {
			Point a = getMiddlePoint(first);
			for (PNNodeComponent second : otherComponents) {
				Point b = getMiddlePoint(second);
				if (first != second && along(a) != along(b) && Math.abs(across(a) - across(b)) <= THRESHOLD
						&& Math.abs(across(center) - across(b)) <= ROW_TOLERANCE) {
					best = nearer(best, new Target(2 * along(b) - along(a), a, b), center);
				}
			}
		}
		return best;
	}
}
