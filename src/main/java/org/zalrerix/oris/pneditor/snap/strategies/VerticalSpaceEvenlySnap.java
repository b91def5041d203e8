package org.zalrerix.oris.pneditor.snap.strategies;

import java.awt.Point;

import org.zalrerix.oris.pneditor.snap.SnapType;

/**
 * Continues a column of two nodes a, b with the moving node m, so that m is as far (in y) from b
 * as b is from a.
 */
public class VerticalSpaceEvenlySnap extends HorizontalSpaceEvenlySnap {

	@Override
	public SnapType getSnapType() {
		return SnapType.vertical;
	}

	@Override
	protected int along(Point p) {
		return p.y;
	}

	@Override
	protected int across(Point p) {
		return p.x;
	}

	@Override
	protected Point point(int along, int across) {
		return new Point(across, along);
	}
}
